package pdb.app.inbox.tabs

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.inbox.AbsInboxPagerFragment
import pdb.app.inbox.InboxViewModel
import pdb.app.wording.R

/**
 * Likes tab: pages through loadMoreOutgoing and shows items from chatListFlow.
 */
class LikesInboxPagerFragment : AbsInboxPagerFragment() {

    override fun getStateFlow(): Flow<*> {
        val vm = lazyViewModel as InboxViewModel
        return vm.loadMoreOutgoing()
    }

    override fun onRefresh() {
        val vm = lazyViewModel as InboxViewModel
        // Refresh resets chats; the spinner hides on the next chatListFlow emission.
        vm.resetChats()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topAppBar.rightAction(
            text = getString(R.string.inbox_tab_likes),
        )

        launchWithLifecycle {
            val vm = lazyViewModel as InboxViewModel
            // Each emission replaces the whole list and stops the refresh spinner.
            vm.chatListFlow.onEach {
                hideRefreshIndicator()
                adapter.submitList(it)
            }.collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this tab's badge count when its view goes away.
        runCatching {
            viewModel.jobSummary.updateState {
                copy(likesBadge = 0)
            }
        }
    }

}
