/*
 * Shows the fragment's loading view while the confirm state is LOADING, and calls showIrlInto for
 * any other state.
 */
package pdb.app.user.irl.feed

import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.LoadState

class LoadingStateHandler(private val fragment: HomeFeedsFragment) {
    suspend fun invoke(state: IRLPreferenceViewModel.UiState) {
        when (state.confirmState) {
            LoadState.LOADING -> fragment.showLoading()
            else -> fragment.showIrlInto()
        }
    }
}
