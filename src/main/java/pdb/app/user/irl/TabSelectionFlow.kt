/*
 * Flow of configs that collects the source through TabSelectionMatcher, which passes on only
 * configs that would change the tabs now shown in the fragment.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pdb.app.repo.connect.ConnectConfig

class TabSelectionFlow(
    private val source: Flow<ConnectConfig>,
    private val fragment: HomeConnectTabFragment,
) : Flow<ConnectConfig> {
    override suspend fun collect(collector: FlowCollector<ConnectConfig>) {
        source.collect(TabSelectionMatcher(collector, fragment))
    }
}
