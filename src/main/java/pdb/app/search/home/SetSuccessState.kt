/*
 * Marks the stable state as SUCCESS, then clears the loading flag.
 */
package pdb.app.search.home
import unnamed.setErrorState

import unnamed.LoadState
import unnamed.withValue

fun HomeTrendingSearchViewModel.setSuccessState() {
    applyStableUpdate {
        copy(
            loadState = loadState.withValue(LoadState.SUCCESS)
        )
    }
    _loadingLiveData.value = false
}
