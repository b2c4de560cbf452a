/*
 * Collects the typology API's make-friends flow with buffering and collectLatest, so a newer value
 * cancels a still-running state update for the previous one.
 */
package pdb.app.search.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.repo.typology.getMakeFriendsFlow
import kotlinx.coroutines.flow.buffer

class HomeTrendingSearchViewModelTypologyLoader(
    private val viewModel: HomeTrendingSearchViewModel
) {
    suspend fun CoroutineScope.load() {
        val typologyApi = viewModel.typologyApi
        typologyApi.getMakeFriendsFlow().buffer().collectLatest(HomeTrendingSearchViewModelFriendsUpdate(viewModel)::`invoke`)
    }
}
