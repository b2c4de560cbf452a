/*
 * Returns a suspend block that animates listState to scroll to the given index.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal fun scrollToItemEffect(
    listState: LazyListState,
    index: Int,
): suspend CoroutineScope.() -> Unit = {
    listState.animateScrollToItem(index)
}
