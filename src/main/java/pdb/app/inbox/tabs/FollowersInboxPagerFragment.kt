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
 * Followers tab: pages through loadMoreIncoming and shows items from chatSummaryFlow.
 */
class FollowersInboxPagerFragment : AbsInboxPagerFragment() {

    override fun getStateFlow(): Flow<*> {
        val vm = lazyViewModel as InboxViewModel
        return vm.loadMoreIncoming()
    }

    override fun onRefresh() {
        val vm = lazyViewModel as InboxViewModel
        // Refresh resets messages; the spinner hides on the next chatSummaryFlow emission.
        vm.resetMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topAppBar.rightAction(
            text = getString(R.string.inbox_tab_followers),
        )

        launchWithLifecycle {
            val vm = lazyViewModel as InboxViewModel
            // Each emission replaces the whole list and stops the refresh spinner.
            vm.chatSummaryFlow.onEach {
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
                copy(followersBadge = 0)
            }
        }
    }

}
