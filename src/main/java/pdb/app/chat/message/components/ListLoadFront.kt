/*
 * Asks for more items when the distance from the first visible index to the item count is within
 * threshold, and reports whether the list is at its top. It checks on each recomposition, so
 * either callback may be called repeatedly with the same result.
 */
package pdb.app.chat.message.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun ChatListLoad(
    listState: LazyListState,
    threshold: Int = 4,
    onRequestLoadMore: () -> Unit,
    onAtTop: ((Boolean) -> Unit)? = null
) {
    // 剩余条目不超过阈值时请求加载更多
    val layoutInfo by remember { derivedStateOf { listState.layoutInfo } }
    if(listState.isScrollInProgress) {
        // The effect leaves composition when isScrollInProgress turns false, so onDispose runs
        // this check once as the scroll ends.
        DisposableEffect(Unit) {
            onDispose {
                val firstVisibleIndex = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
                val itemsAfter = listState.layoutInfo.totalItemsCount - firstVisibleIndex
                if (itemsAfter <= threshold) onRequestLoadMore()
            }
        }
        val blockSlot by remember {
            derivedStateOf {
                val totalItemCount = listState.layoutInfo.totalItemsCount
                val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull()
                // Example: with 50 items and the first visible at index 47, this gives 3, within
                // the default threshold of 4.
                totalItemCount - (firstVisibleItem?.index ?: 0)
            }
        }
        if(blockSlot <= threshold) onRequestLoadMore()
    } else if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
        // When not scrolling, the limit is tighter: it fires only when at most one item remains
        // from this first visible entry.
        val lastVisibleItem = layoutInfo.visibleItemsInfo.first()
        val itemsAfter = layoutInfo.totalItemsCount - lastVisibleItem.index
        if (itemsAfter <= 1) onRequestLoadMore()
    }
    // 第一个条目位于起始位置且无偏移时视为到顶
    if(onAtTop != null) {
        val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        var isAtTop = false
        // Both index and offset must be zero or less, so index 0 scrolled by 10 px reports false.
        if (firstVisibleItemIndex <= 0) {
            val firstVisibleItemScrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
            if (firstVisibleItemScrollOffset <= 0) isAtTop = true
        }
        onAtTop(isAtTop)
    }
}
