/*
 * Adapts a flow of cover keys into a Boolean flow by collecting the upstream through a new
 * BurgerMenuCollector, bound to the fragment, each time it is collected.
 */
package pdb.app.search.discover

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BurgerMenuFlow(
    private val upstream: Flow<String?>,
    private val fragment: HomeDiscoverFragment,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BurgerMenuCollector(collector, fragment))
    }
}
