/*
 * Loads one tab's filter choices through a cache-then-remote flow and passes each result to a
 * FilterSelectionUpdater bound to this view model; any exception is caught and shown as an error
 * instead of being thrown.
 */
package pdb.app.user.irl.preference

import unnamed.LoadState
import unnamed.collectWith
import unnamed.createFlow
import unnamed.showError
import unnamed.withValue

// Loading and error states are only shown when the refresh is not forced
suspend fun IRLFeedPreferenceViewModel.refreshFilters(forceUpdate: Boolean, tab: String) {
    if (!forceUpdate) applyUiUpdate { it.copy(loadState = it.loadState.withValue(LoadState.LOADING)) }
    runCatching {
        // The key holds both the user id and the tab, so cached filters for different users or
        // tabs are stored under separate keys.
        val key = "irlFilters${userContext.userId()}/$tab"
        createFlow(CacheThenRemoteFlow(forceUpdate, key, tab))
            .collectWith(FilterSelectionUpdater(this))
    }.exceptionOrNull()?.run {
        showError()
        if (!forceUpdate) applyUiUpdate { it.copy(loadState = it.loadState.withValue(LoadState.ERROR)) }
    }
}
