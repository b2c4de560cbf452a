package pdb.app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls [onLoadMore] each time the list is scrolled to within [threshold] items of its end (once
 * per arrival there), so the next page is asked for before the last item shows.
 */
@Composable
fun LoadMoreEffect(listState: LazyListState, threshold: Int = 2, onLoadMore: () -> Unit) {
    val nearEnd = remember(listState) {
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: return@derivedStateOf false
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - threshold
        }
    }
    LaunchedEffect(nearEnd) {
        snapshotFlow { nearEnd.value }.distinctUntilChanged().filter { it }.collect { onLoadMore() }
    }
}
