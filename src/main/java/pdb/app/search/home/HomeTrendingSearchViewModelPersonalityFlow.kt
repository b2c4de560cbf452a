/*
 * Collects the upstream personality tab flow anew on each collect, through a
 * HomeTrendingSearchViewModelPersonalityCollector, so each value updates the view model and waits
 * for its tab fetches before reaching the caller.
 */
package pdb.app.search.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.typology.PersonalityTabData

class HomeTrendingSearchViewModelPersonalityFlow(
    private val upstream: Flow<PersonalityTabData>,
    private val viewModel: HomeTrendingSearchViewModel,
    private val scope: CoroutineScope,
    private val fetchDuringTyping: Boolean
) : Flow<PersonalityTabData> {
    override suspend fun collect(collector: FlowCollector<PersonalityTabData>) {
        upstream.collect(HomeTrendingSearchViewModelPersonalityCollector(collector, viewModel, scope, fetchDuringTyping))
    }
}
