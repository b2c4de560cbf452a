/*
 * Likes tab of the inbox pager. It gives the base fragment viewModel.loadMoreOutgoing() as its
 * paging flow and calls resetChats on refresh. It then shows every list that chatListFlow emits
 * while the view's lifecycle is active.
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

class LikesInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * Because this is a getter, each access asks loadMoreOutgoing() for a fresh flow.
     */
    override val stateFlow: Flow<UiEvent>
        get() = viewModel.loadMoreOutgoing()

    override fun onRefresh() {
        val vm = viewModel
        vm.resetChats()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setTitle(
            getString(R.string.inbox_tab_likes),
        )

        launchWithLifecycle {
            val vm = viewModel
            // Hiding the spinner on each emission means any new list ends a pending refresh, and
            // setItems replaces the whole list.
            vm.chatListFlow.onEach {
                hideRefreshIndicator()
                adapter.setItems(it)
            }.collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this tab's badge count when its view goes away.
        runCatching {
            // runCatching catches any failure in updateSummary, so destroying the view never
            // throws from here.
            userContext.inboxSummaryModel().updateSummary { it.copy(unreadLike = 0) }
        }
    }

}
