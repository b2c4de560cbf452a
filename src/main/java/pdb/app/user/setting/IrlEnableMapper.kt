/*
 * Emits each config's irlSettings enable flag downstream, or null when irlSettings is absent.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class IrlEnableMapper(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.irlSettings?.enable)
    }
}
