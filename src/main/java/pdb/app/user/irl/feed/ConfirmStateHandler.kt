package pdb.app.user.irl.feed

import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.LoadState

class ConfirmStateHandler(private val fragment: FeedsPagerFragment) {

    suspend operator fun invoke(uiState: IRLPreferenceViewModel.UiState) {
        // Any state other than loading, including failure, closes the loading.
        if (uiState.confirmState == LoadState.LOADING) {
            fragment.showLoading()
        } else {
            fragment.onFeedRefresh()
        }
    }

}
