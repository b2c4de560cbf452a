package pdb.app.inbox.tabs

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.inbox.AbsInboxPagerFragment
import pdb.app.wording.R

class RepliesMentionInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * Pagination for this tab is driven by the view model's loadMoreFlagged flow.
     */
    override val loadMoreFlagFlow
        get() = requireLazyViewModel().loadMoreFlagged()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear this tab's unread count once the page goes away
        runCatching {
            sharedViewModel().inboxState().resetInboxBadge {
                copy(repliesMentionCount = 0)
            }
        }
    }

    /**
     * A pull-to-refresh restarts the search from scratch.
     */
    override fun onRefresh() {
        requireLazyViewModel().resetSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().topBar.setTitle(getString(R.string.inbox_tab_replies_mentions))
        launchInViewScope {
            requireLazyViewModel().searchFlow
                .onEach { data ->
                    resetList()
                    requireAdapter().submitList(data)
                }
                .collect()
        }
    }
}
