/*
 * Ends loading and marks the stable state as ERROR.
 */
package pdb.app.search.home
import unnamed.setErrorState

import unnamed.LoadState
import unnamed.withValue

fun HomeTrendingSearchViewModel.setErrorState() {
    _loadingLiveData.value = false

    // ERROR is set only while loadState holds no value yet.
    if (stableState.value.loadState.data == null) {
        applyStableUpdate {
            copy(
                loadState = loadState.withValue(LoadState.ERROR)
            )
        }
    }
}
