/*
 * Scrolls the list once per call, animating by the pager state's scroll amount when it is zero or
 * negative and otherwise jumping a fixed 16 pixels.
 */
package unnamed

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ListAutoScrollCoroutine(
    private val pagerState: StoryFeedState,
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        // Example: scrollAmount -40 animates the list 40 pixels toward its start, while
        // scrollAmount 5 still moves exactly 16 pixels forward.
        if (pagerState.scrollAmount <= 0) {
            listState.animateScrollBy(pagerState.scrollAmount.toFloat())
        } else {
            listState.scrollBy(16f)
        }
    }
}
