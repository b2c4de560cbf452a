package pdb.app.base.ui

import unnamed.LoadState

/**
 * One page of a list as a flow hands it to its screen: the page's items, if any, and where the
 * load stands; refreshing while a new first page is on its way.
 */
data class UiState<T>(
    val pageData: List<T>? = null,
    val loadState: LoadState = LoadState.NONE,
    val refreshing: Boolean = false,
) {
    companion object
}

fun <T> UiState.Companion.idle(): UiState<T> = UiState()

fun <T> UiState.Companion.loading(): UiState<T> = UiState(loadState = LoadState.LOADING)

fun <T> UiState.Companion.refreshing(): UiState<T> = UiState(loadState = LoadState.LOADING, refreshing = true)

fun <T> UiState.Companion.success(): UiState<T> = UiState(loadState = LoadState.SUCCESS)

fun <T> UiState.Companion.empty(): UiState<T> = UiState(pageData = emptyList(), loadState = LoadState.EMPTY)

fun <T> UiState.Companion.noMore(): UiState<T> = UiState(loadState = LoadState.NO_MORE)

fun <T> UiState.Companion.error(): UiState<T> = UiState(loadState = LoadState.ERROR)
