/*
 * Followers tab of the inbox pager. It gives the base fragment viewModel.loadMoreIncoming() as its
 * paging flow and calls resetMessages on refresh. It then shows every list that chatSummaryFlow
 * emits while the view's lifecycle is active.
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

class FollowersInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * This getter calls loadMoreIncoming() on every read and keeps no flow of its own.
     */
    override val stateFlow: Flow<UiEvent>
        get() = viewModel.loadMoreIncoming()

    override fun onRefresh() {
        val vm = viewModel
        vm.resetMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setTitle(
            getString(R.string.inbox_tab_followers),
        )

        launchWithLifecycle {
            val vm = viewModel
            // Every emitted list stops the refresh spinner and fully replaces the adapter's items.
            vm.chatSummaryFlow.onEach {
                hideRefreshIndicator()
                adapter.setItems(it)
            }.collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this tab's badge count when its view goes away.
        runCatching {
            // Any exception thrown by the summary update is caught by runCatching, so
            // onDestroyView still completes.
            userContext.inboxSummaryModel().updateSummary { it.copy(unreadFollower = 0) }
        }
    }

}
