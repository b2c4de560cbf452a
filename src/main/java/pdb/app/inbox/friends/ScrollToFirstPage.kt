/*
 * Jumps the pager to page index 0 at once, with no animation.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToFirstPage(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
