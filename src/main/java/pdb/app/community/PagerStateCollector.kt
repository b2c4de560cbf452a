/*
 * Collects the pager presenter's loading states with collectLatest and passes each one to a
 * RefreshStopper, which ends the tab's pull-to-refresh.
 */
package pdb.app.community

import kotlinx.coroutines.flow.collectLatest

class PagerStateCollector(
    private val pager: AbsFeedPager,
    private val tab: HomeCommunityTab,
) {

    suspend operator fun invoke() {
        pager.presenter.loadingState.collectLatest(
            RefreshStopper(tab)::emit
        )
    }
}
