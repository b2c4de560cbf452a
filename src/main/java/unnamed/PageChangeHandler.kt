/*
 * Reports the pager's current page index to the binder each time it runs.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

class PageChangeHandler(
    private val binder: StoryFeedBinder,
    private val pState: PagerState
) {
    fun execute() {
        binder.updateCurrentPage(pState.currentPage)
    }
}
