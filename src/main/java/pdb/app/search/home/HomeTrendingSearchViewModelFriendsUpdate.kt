/*
 * Merges incoming make-friends data into the view model's state through applyStableUpdate, where
 * withValue combines the current makeFriends value with the new data.
 */
package pdb.app.search.home

import pdb.app.repo.typology.MakeFriendsData
import unnamed.withValue

class HomeTrendingSearchViewModelFriendsUpdate(
    private val viewModel: HomeTrendingSearchViewModel
) {
    suspend fun `invoke`(makeFriendsData: MakeFriendsData?) {
        viewModel.applyStableUpdate {
            copy(
                makeFriends = withValue(
                    makeFriends,
                    makeFriendsData
                ),
            )
        }
    }
}
