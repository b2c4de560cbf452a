package pdb.app.inbox.tabs

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.inbox.AbsInboxPagerFragment
import pdb.app.wording.R

class SystemInboxPagerFragment : AbsInboxPagerFragment() {

    /**
     * Pagination for this tab is driven by the view model's loadMoreSearch flow.
     */
    override val loadMoreFlagFlow
        get() = requireLazyViewModel().loadMoreSearch()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear this tab's unread count once the page goes away
        runCatching {
            sharedViewModel().inboxState().resetInboxBadge {
                copy(systemCount = 0)
            }
        }
    }

    /**
     * A pull-to-refresh reloads the user list from scratch.
     */
    override fun onRefresh() {
        requireLazyViewModel().resetUsers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().topBar.setTitle(getString(R.string.common_system))
        launchInViewScope {
            requireLazyViewModel().usersFlow
                .onEach { data ->
                    resetList()
                    requireAdapter().submitList(data)
                }
                .collect()
        }
    }
}
