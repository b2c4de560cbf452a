/*
 * A state function that sets showIRLGuideForOldUser to true in a copy of the UI state, leaving
 * other fields as they were; invoke delegates to markLoaded.
 */
package pdb.app.user.irl

import unnamed.withValue

object LoadingStateUpdater : Function1<HomeFeedsViewModel.UiState, HomeFeedsViewModel.UiState> {
    fun markLoaded(e: HomeFeedsViewModel.UiState): HomeFeedsViewModel.UiState {
        return e.copy(
            showIRLGuideForOldUser = e.showIRLGuideForOldUser.withValue(true),
        )
    }
    override fun invoke(p1: HomeFeedsViewModel.UiState): HomeFeedsViewModel.UiState {
        return markLoaded(p1)
    }
}
