package pdb.app.community

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Jumps the pager to a tab's page. If that page was already showing, it sets compose.refreshData
 * to true for 100 ms.
 */
data class ScrollToPageAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val compose: HomeCommunityTabCompose
) {
    suspend operator fun CoroutineScope.invoke() {
        // This is checked before scrolling because scrollToPage changes currentPage, so checking
        // afterwards would always be true.
        val isCurrent = index == pagerState.currentPage
        pagerState.scrollToPage(index)
        // Tapping the already selected tab briefly raises the refresh flag.
        if (isCurrent) {
            compose.refreshData.value = true
            delay(100)
            compose.refreshData.value = false
        }
    }
}
