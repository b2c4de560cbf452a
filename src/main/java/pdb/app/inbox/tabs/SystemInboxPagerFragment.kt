/*
 * Shows the system inbox tab. The base fragment's stateFlow is backed by
 * viewModel.loadMoreSearch(). Pull-to-refresh calls resetUsers(), and each list emitted by
 * usersFlow goes to the adapter. Destroying the view zeroes unreadSystem in the inbox summary.
 */
package pdb.app.inbox.tabs

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import pdb.app.base.ui.UiEvent
import kotlinx.coroutines.flow.onEach
import pdb.app.inbox.AbsInboxPagerFragment
import pdb.app.wording.R

class SystemInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * This getter has no backing field, so each read calls loadMoreSearch() afresh.
     */
    override val stateFlow: Flow<UiEvent>
        get() = viewModel.loadMoreSearch()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear this tab's unread count once the page goes away
        runCatching {
            // A thrown exception here is dropped by runCatching and does not interrupt
            // onDestroyView.
            userContext.inboxSummaryModel().updateSummary { it.copy(unreadSystem = 0) }
        }
    }

    override fun onRefresh() {
        // The refresh ends when usersFlow emits, which hides the indicator in onViewCreated.
        viewModel.resetUsers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setTitle(getString(R.string.common_system))
        launchWithLifecycle {
            viewModel.usersFlow
                .onEach { data ->
                    hideRefreshIndicator()
                    adapter.setItems(data)
                }
                .collect()
        }
    }
}
