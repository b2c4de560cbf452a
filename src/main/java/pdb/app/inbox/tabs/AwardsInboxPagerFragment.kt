/*
 * Awards tab of the inbox pager. It gives the base fragment viewModel.loadMoreAllInbox() as its
 * paging flow and calls resetNotifications on refresh. It then shows every list that unreadFlow
 * emits until the view's lifecycle ends.
 */
package pdb.app.inbox.tabs

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.inbox.AbsInboxPagerFragment
import pdb.app.base.ui.UiEvent
import pdb.app.wording.R

class AwardsInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * This is a getter, so each read calls loadMoreAllInbox() again rather than reusing one flow.
     */
    override val stateFlow: Flow<UiEvent>
        get() = viewModel.loadMoreAllInbox()

    override fun onRefresh() {
        val vm = viewModel
        vm.resetNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setTitle(
            getString(R.string.awards),
        )

        launchWithLifecycle {
            val vm = viewModel
            // Each emission hides the refresh spinner and replaces the adapter's items, so a
            // pull-to-refresh ends when the next list arrives.
            vm.unreadFlow.onEach {
                hideRefreshIndicator()
                adapter.setItems(it)
            }.collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this tab's badge count when its view goes away.
        runCatching {
            // runCatching swallows any exception thrown here, so the view's teardown is never
            // interrupted.
            userContext.inboxSummaryModel().updateSummary { it.copy(unreadAward = 0) }
        }
    }

}
