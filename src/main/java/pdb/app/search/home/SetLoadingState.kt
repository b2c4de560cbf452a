/*
 * Marks the stable state as LOADING.
 */
package pdb.app.search.home
import unnamed.setLoadingState

import unnamed.LoadState
import unnamed.withValue

fun HomeTrendingSearchViewModel.setLoadingState(fromPull: Boolean) {
    // Pull refreshes leave loadState untouched, so the current state remains.
    if (!fromPull) {
        applyStableUpdate {
            copy(
                loadState = loadState.withValue(LoadState.LOADING)
            )
        }
    }
}
