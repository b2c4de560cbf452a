/*
 * Lets a config through only when the tab layout does not already hold the same tab ids in the
 * same order.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector

import pdb.app.repo.connect.ConnectConfig
import pdb.app.user.R

class TabSelectionMatcher(
    private val collector: FlowCollector<ConnectConfig>,
    private val fragment: HomeConnectTabFragment,
) : FlowCollector<ConnectConfig> {
    override suspend fun emit(value: ConnectConfig) {
        val config = value
        val currentTabs = fragment.binding.tabLayout.getTabList()

        // Skip configs whose tabs are already shown in the same order.
        val tabsMatch = currentTabs != null && currentTabs.size == config.tabs.size &&
                currentTabs.zip(config.tabs.map { type ->
                    when (type) {
                        "nearby" -> R.id.tabNearby
                        "irl" -> R.id.tabMeet
                        "soul" -> R.id.tab_soul
                        else -> Int.MAX_VALUE
                    }
                }).all { (tab, id) -> tab.id == id }

        // A null tab list or a size mismatch always emits. For example, shown tabs [tabMeet,
        // tabNearby] with config [irl, nearby] are dropped, while [irl, soul] or [irl, x, nearby]
        // are emitted. An unknown type maps to Int.MAX_VALUE, which is never one of the three tab
        // ids.
        if (!tabsMatch) {
            collector.emit(config)
        }
    }
}
