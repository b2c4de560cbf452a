/*
 * Ends the pull-to-refresh spinner once a load state is present and is no longer loading.
 */
package pdb.app.user

import unnamed.LoadState

class StopRefreshingCoroutine(private val fragment: UserProfileFragment) {
    suspend operator fun invoke(state: HomeUserProfileViewModel.UiState) {
        // A null load state leaves the spinner as it is.
        if (state.loadState != null && state.loadState != LoadState.LOADING) {
            fragment.binding.refreshLayout.isRefreshing = false
        }
    }
}
