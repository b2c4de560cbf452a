/*
 * Wraps a downstream collector so each personality tab value is applied to the view model state
 * first, then its tab fetches are started in the given scope and awaited.
 */
package pdb.app.search.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.typology.PersonalityTabData

class HomeTrendingSearchViewModelPersonalityCollector(
    private val collector: FlowCollector<PersonalityTabData>,
    private val viewModel: HomeTrendingSearchViewModel,
    private val scope: CoroutineScope,
    private val fetchDuringTyping: Boolean
) : FlowCollector<PersonalityTabData> {
    override suspend fun emit(personalityTabData: PersonalityTabData) {
        viewModel.applyStableUpdate(ApplyPersonalityTab(personalityTabData))
        // Wait for every tab request started for this data before passing it on
        viewModel.fetchTabs(scope, fetchDuringTyping, personalityTabData).forEach { it.await() }
        // The value reaches downstream only after its fetches finish, so slow fetches also hold
        // back the next upstream emission.
        collector.emit(personalityTabData)
    }
}
