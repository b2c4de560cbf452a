/*
 * Emits irlSettings?.enable for each UserConfigs; a missing irlSettings yields null rather than
 * false.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

internal class IrlSettingsMapper(private val collector: FlowCollector<Boolean?>) : FlowCollector<UserConfigs> {

    override suspend fun emit(value: UserConfigs) {
        collector.emit(
            value = value.irlSettings?.enable
        )
    }

}
