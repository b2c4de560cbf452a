/*
 * Draws one tab per item string and keeps selection in step with the pager: a tab is selected when
 * its index equals the pager's current page. Tapping a tab launches a coroutine in the supplied
 * scope that invokes a ScrollToPageAction for that tab's index.
 */
package pdb.app.community

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowContent(
    private val items: List<String>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val owner: HomeCommunityTabCompose,
) {
    @Composable
    fun renderTabs() {
        // The list position of each item is its page index, so items must follow the pager's page
        // order.
        items.forEachIndexed { index, item ->
            Tab(
                selected = index == pagerState.currentPage,
                onClick = {
                    scrollToPage(scope, index, pagerState, owner)
                },
                modifier = Modifier.wrapContentSize(),
                text = {
                    TabTitleContent(item, index == pagerState.currentPage)
                        .drawTitle()
                },
            )
        }
    }

    private fun scrollToPage(
        scope: CoroutineScope,
        index: Int,
        pagerState: PagerState,
        owner: HomeCommunityTabCompose,
    ) {
        // Launching in the given scope lets the click handler return at once while the action runs
        // with the pager state and owner.
        scope.launch { with(ScrollToPageAction(index, pagerState, owner)) { invoke() } }
    }

}
