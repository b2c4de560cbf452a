/*
 * Jumps the pager to page index 1 at once, with no animation.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.scrollToPage(1)
}
