/*
 * Adapts a collector of default-tab keys to UserConfigs. Each emitted config forwards
 * communityConfig's defaultTab, or null when there is no communityConfig.
 */
package pdb.app.community

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.UserConfigs

private class DefaultTabFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        val defaultTab = value.communityConfig?.defaultTab
        collector.emit(defaultTab)
    }
}
