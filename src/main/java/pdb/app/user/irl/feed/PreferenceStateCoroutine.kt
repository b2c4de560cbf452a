package pdb.app.user.irl.feed

import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.LoadState as LoadState3

internal class PreferenceStateCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(state: IRLPreferenceViewModel.UiState) {
        // Any confirmState other than LOADING, including failure states, ends in refreshStatic.
        if (state.confirmState == LoadState3.LOADING) {
            perf.showLoading()
        } else {
            perf.refreshStatic()
        }
    }
}
