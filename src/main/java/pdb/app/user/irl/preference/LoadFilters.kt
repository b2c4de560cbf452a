/*
 * Loads a tab's filters into the view model. It sets LOADING and ERROR only on non-forced loads,
 * so a forced refresh leaves initState untouched.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.updateAndGet
import unnamed.LoadState
import unnamed.showUnhandledError

internal suspend fun loadFilters(forceUpdate: Boolean, model: IRLPreferenceViewModel, tab: String) {
    if (!forceUpdate) {
        model.uiState.updateAndGet { state ->
            state.copy(initState = LoadState.LOADING)
        }
    }
    runCatching {
        // Combining the user id and tab gives each user and tab its own cache entry.
        val cacheKey = "irlPrefFiltersData${model.userContext.userId()}${tab}"
        fetchFiltersFlow(forceUpdate, cacheKey = cacheKey, tab = tab).collect { data ->
            applyFiltersState(data, model)
        }
    }.onFailure { error ->
        error.showUnhandledError()
        // The error is shown on every failure; only the initial load also switches to ERROR.
        if (!forceUpdate) {
            model.uiState.updateAndGet { state ->
                state.copy(initState = LoadState.ERROR)
            }
        }
    }
}
