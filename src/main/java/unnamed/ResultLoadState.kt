package unnamed

import pdb.app.network.Result

/**
 * The state a paged list shows after loading a page: ERROR on an error answer, EMPTY while the
 * list holds nothing, NO_MORE after the last page, else SUCCESS.
 */
fun resultLoadState(result: Result<out PagedData>, items: List<*>): LoadState = when {
    result.error.code.isNotEmpty() -> LoadState.ERROR
    items.isEmpty() -> LoadState.EMPTY
    result.data?.isNoMore() == true -> LoadState.NO_MORE
    else -> LoadState.SUCCESS
}
