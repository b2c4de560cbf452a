/*
 * Suspends while the given pager animates its scroll to the requested page.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

object AnimatePagerToPage {

    suspend fun animate(
        pState: PagerState,
        page: Int,
    ) {
        pState.animateScrollToPage(page)
    }
}
