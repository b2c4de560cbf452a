/*
 * Suspends until the given pager finishes an animated scroll to a page.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

object AnimateToPageEffect {

    suspend fun animate(
        pState: PagerState,
        page: Int,
    ) {
        pState.animateScrollToPage(page)
    }
}
