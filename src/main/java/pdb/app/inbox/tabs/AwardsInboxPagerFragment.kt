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
 * Awards tab: pages through loadMoreAllInbox and shows items from unreadFlow.
 */
class AwardsInboxPagerFragment : AbsInboxPagerFragment() {

    override fun getStateFlow(): Flow<*> {
        val vm = lazyViewModel as InboxViewModel
        return vm.loadMoreAllInbox()
    }

    override fun onRefresh() {
        val vm = lazyViewModel as InboxViewModel
        // Pull-to-refresh resets notifications and does not reload the list directly; new data
        // comes through unreadFlow.
        vm.resetNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topAppBar.rightAction(
            text = getString(R.string.awards),
        )

        launchWithLifecycle {
            val vm = lazyViewModel as InboxViewModel
            // Every emission ends the refresh spinner, including one that arrives without a
            // refresh.
            vm.unreadFlow.onEach {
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
                copy(awardsBadge = 0)
            }
        }
    }

}
