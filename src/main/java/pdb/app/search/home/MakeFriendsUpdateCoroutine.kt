/*
 * Puts make-friends data into the view model's stable UI state through applyStableUpdate, copying
 * every other field unchanged.
 */
package pdb.app.search.home

import pdb.app.repo.typology.MakeFriendsData
import unnamed.withValue

internal class MakeFriendsUpdateCoroutine(private val model: HomeTrendingSearchViewModel) {
    suspend fun update(data: MakeFriendsData) {
        model.applyStableUpdate { applyMakeFriends(data, this) }
    }
    private fun applyMakeFriends(data: MakeFriendsData, c: HomeTrendingSearchViewModel.StableUiState) = c.copy(
        makeFriends = c.makeFriends.withValue(data)
    )
}
