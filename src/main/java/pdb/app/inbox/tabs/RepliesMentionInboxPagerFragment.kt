/*
 * Shows the inbox tab for replies and mentions. The base fragment's stateFlow is backed by
 * viewModel.loadMoreFlagged(). Pull-to-refresh calls resetSearch(), and each list emitted by
 * searchFlow goes to the adapter. Destroying the view zeroes unreadReplyAndMention in the inbox
 * summary.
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

class RepliesMentionInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * This is a custom getter with no backing field, so every read calls loadMoreFlagged() again.
     */
    override val stateFlow: Flow<UiEvent>
        get() = viewModel.loadMoreFlagged()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear this tab's unread count once the page goes away
        runCatching {
            // runCatching swallows any failure in the summary update, so view teardown still
            // finishes.
            userContext.inboxSummaryModel().updateSummary { it.copy(unreadReplyAndMention = 0) }
        }
    }

    override fun onRefresh() {
        // The refresh indicator is hidden by the searchFlow collector in onViewCreated, not here.
        viewModel.resetSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setTitle(getString(R.string.inbox_tab_replies_mentions))
        launchWithLifecycle {
            viewModel.searchFlow
                .onEach { data ->
                    hideRefreshIndicator()
                    adapter.setItems(data)
                }
                .collect()
        }
    }
}
