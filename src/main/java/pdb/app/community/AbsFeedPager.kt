/*
 * Base fragment for a feed page that acts as a SwipeRefreshLayout scroll callback, with the feed
 * itself supplied by the subclass's presenter. Once the view exists, it collects the shared
 * EventBus inside launchInLifecycle. It drops a blocked user's posts, reloads boards on a refresh
 * event, or applies a vote to the loaded posts. Refresh is signalled through loadingState, while
 * onRefresh does nothing.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.repo.community.CommunityPost
import unnamed.EventBus
import unnamed.FeedLoader
import unnamed.LikeVoteOP
import unnamed.RefreshEvent
import unnamed.launchInLifecycle
import unnamed.UserBlockedEvent

@StabilityInferred(parameters = 0)
abstract class AbsFeedPager : BaseComposeFragment(), SwipeRefreshLayout.OnChildScrollUpCallback {

    val loadingState = MutableStateFlow(false)

    val boardNames by lazy { CommunityPost.Companion.getEmptyCommentPrompts(requireContext()) }

    val viewModel by lazy { getViewModel(HomeCommunityViewModel::class.java, true) }

    /**
     * The subclass sets this value and it is returned as is to SwipeRefreshLayout, where true
     * keeps the pull-to-refresh gesture from starting.
     */
    var childScrollUp: Boolean = false
    abstract val presenter: FeedLoader

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchInLifecycle {
            EventBus.collect {
                when (it) {
                    is UserBlockedEvent -> presenter.removeUserPosts(it.userId())
                    is RefreshEvent -> viewModel.loadBoards(reset = true)
                    is LikeVoteOP -> presenter.applyVote(it)
                }
            }
        }
    }

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean = childScrollUp

    private var lastTapTime: Long = 0L

    fun handleDoubleTap() {
        val currentTime = SystemClock.uptimeMillis()
        // Two calls under 300ms apart trigger a refresh, and resetting to 0 makes a third quick
        // call start a new pair. For example, calls at 5000, 5200 and 5400 ms refresh once.
        if (currentTime - lastTapTime < 300) {
            startRefresh()
            lastTapTime = 0
        } else {
            lastTapTime = currentTime
        }
    }

    fun startRefresh() {
        loadingState.value = true
        launchInLifecycle {
            // 1000 / 60L is 16 in integer math, so loadingState goes back to false after about one
            // frame.
            delay(1000 / 60L)
            loadingState.value = false
        }
    }

    override fun onRefresh() = Unit

}
