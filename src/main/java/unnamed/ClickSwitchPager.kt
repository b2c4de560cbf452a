/*
 * Turns a click into a page switch: the binder scrolls the pager in the direction the card state
 * reports, then the optional callback runs.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ClickSwitchPager(
    private val binder: StoryFeedBinder,
    private val state: CardPagerState,
    private val pState: PagerState,
    private val scope: CoroutineScope,
    private val pagerState: PagerHolder,
    private val onConsumed: (() -> Unit)?
) {
    fun execute() {
        binder.scrollPage(
            state.isForward(),
            pState,
            scope,
            pagerState.onPageChange()
        )
        onConsumed?.invoke()
    }
}
