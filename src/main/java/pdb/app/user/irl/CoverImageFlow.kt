/*
 * Flow of visibility flags built by collecting the source cover keys through CoverImageBinder,
 * which updates the fragment's views as each key arrives.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoverImageFlow(
    private val source: Flow<String?>,
    private val fragment: HomeConnectTabFragment
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(CoverImageBinder(collector, fragment))
    }
}
