package unnamed

/** The state a list shows after a load: EMPTY while it holds nothing, else [state]. */
fun loadStateOf(items: Collection<*>, state: LoadState): LoadState =
    if (items.isEmpty()) LoadState.EMPTY else state

/**
 * The state a paged list shows after loading a page: ERROR on an error answer (shown quietly),
 * EMPTY while the list holds nothing, NO_MORE after the last page, else SUCCESS.
 */
fun pdb.app.network.ResultCursor<*>.cursorLoadState(allResultList: List<*>): LoadState = when {
    error.handleApiError(false) -> LoadState.ERROR
    allResultList.isEmpty() -> LoadState.EMPTY
    data.cursor.isNoMore -> LoadState.NO_MORE
    else -> LoadState.SUCCESS
}

@JvmName("cursorLoadStateOf")
fun cursorLoadState(cursor: pdb.app.network.ResultCursor<*>, allResultList: List<*>): LoadState =
    cursor.cursorLoadState(allResultList)

/** The same for a page answered as a [PagedData] (its own end flag instead of a cursor). */
fun pdb.app.network.Result<out PagedData>.loadState(allResultList: List<*>): LoadState = when {
    error.handleApiError(false) -> LoadState.ERROR
    allResultList.isEmpty() -> LoadState.EMPTY
    data?.isNoMore() != false -> LoadState.NO_MORE
    else -> LoadState.SUCCESS
}
