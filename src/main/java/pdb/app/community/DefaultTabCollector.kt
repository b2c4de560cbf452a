/*
 * Forwards the community default tab from each UserConfigs to the wrapped collector, emitting null
 * when no community config exists.
 */
package pdb.app.community

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

class DefaultTabCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserConfigs> {

    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.communityConfig?.defaultTab)
    }
}
