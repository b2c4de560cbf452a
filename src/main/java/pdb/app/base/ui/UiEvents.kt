package pdb.app.base.ui

import unnamed.LoadState

// Ready-made UiEvents, called on UiEvent: UiEvent.loadingState().

fun UiEvent.Companion.loadingState(): UiEvent = UiEvent(loadState = LoadState.LOADING)

fun UiEvent.Companion.noneState(): UiEvent = UiEvent(loadState = LoadState.NONE)

fun UiEvent.Companion.successState(items: List<Any>?): UiEvent =
    UiEvent(items = items, loadState = LoadState.SUCCESS)

/**
 * After a failed load: ERROR, or NONE when content is already shown ([hasContent]), so the
 * screen keeps it instead of an error page.
 */
fun UiEvent.Companion.errorOrNoneState(hasContent: Boolean = false): UiEvent =
    UiEvent(loadState = if (hasContent) LoadState.NONE else LoadState.ERROR)

fun UiEvent.Companion.loading(): UiEvent = loadingState()

fun UiEvent.Companion.empty(): UiEvent = UiEvent(loadState = LoadState.EMPTY)

/** Everything is loaded. */
fun UiEvent.Companion.success(): UiEvent = UiEvent(loadState = LoadState.SUCCESS)

/** A page is loaded and more can be asked for. */
fun UiEvent.Companion.loadMore(): UiEvent = UiEvent(loadState = LoadState.REQUEST_NEXT)

/** A load failed. */
fun UiEvent.Companion.failed(): UiEvent = UiEvent(loadState = LoadState.ERROR)

fun UiEvent.Companion.error(): UiEvent = failed()

/** The last page is loaded: nothing more to ask for. */
fun UiEvent.Companion.noMoreData(): UiEvent = UiEvent(loadState = LoadState.NO_MORE)

/** A page is loaded with [items]. */
fun UiEvent.Companion.success(items: List<Any>?): UiEvent = successState(items)

/** Paging has already reached the last page: nothing more is loaded. */
fun UiEvent.Companion.end(): UiEvent = noMoreData()

/**
 * Merges one page of a paged load into [results]: a reset page (a first page that differs from
 * the cached one) replaces the list, any other page with items is appended. Returns the page's
 * load state.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mergePage(page: UiEvent, results: MutableList<T>): LoadState {
    if (page.reset) results.clear()
    page.items?.let { results.addAll(it as List<T>) }
    return page.loadState
}

/** A load failed (the name the PDB page lists call it by). */
fun UiEvent.Companion.errorState(): UiEvent = failed()
