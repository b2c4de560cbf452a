/*
 * Shows loading while the preference confirm state is LOADING; any other LoadState value calls
 * refreshStatic instead.
 */
package pdb.app.user.irl.feed

import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.LoadState

internal class PreferenceStateCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(state: IRLPreferenceViewModel.UiState) {
        if (state.confirmState == LoadState.LOADING) {
            perf.showLoading()
        } else {
            perf.refreshStatic()
        }
    }
}
