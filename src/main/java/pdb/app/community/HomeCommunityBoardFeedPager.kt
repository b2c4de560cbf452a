/*
 * Shows the community board feed as a Compose FeedPager inside a fragment and hands loading,
 * voting and item actions to the shared viewModel. The first load starts in onViewCreated. Refresh
 * clears the presenter before forcing a reload. Taps on item children are routed by view id, and
 * pager scroll state is passed to the parent as a fragment result.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pdb.app.base.ui.BaseAdapter
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.R
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import unnamed.FeedLoader
import unnamed.FeedPager
import unnamed.Insets2
import unnamed.OnItemChildClickListener
import unnamed.CommentItem
import unnamed.isDarkMode

class HomeCommunityBoardFeedPager : AbsFeedPager(), OnItemChildClickListener, View.OnClickListener {
  private var startTimeMillis = SystemClock.uptimeMillis()

  override fun createContent(): @Composable () -> Unit {
    return {
      val context = LocalContext.current
      // Loading state is collected here, so the pager recomposes whenever it changes;
      // updateContentState keeps childScrollUp in step with the list.
      FeedPager(
        modifier = Modifier.fillMaxSize(),
        presenter = presenter,
        emptyCommentPrompts = CommunityPost.Companion.getEmptyCommentPrompts(context),
        viewModel = viewModel,
        isLoading = loadingState.collectAsState().value,
        isScrolling = {
          publishScrollState(it)
        },
        updateContentState = {
          childScrollUp = it
        },
        cacheTag = "boardFeed",
      )
    }
  }

  override fun onResumedChanged(r: Boolean) {
    // Runs only when the fragment becomes resumed, so the status bar matches the current dark mode
    // each time the feed is shown again.
    if (r) {
      activity?.let {
        Insets2.applyStatusBarMode(it, it.isDarkMode())
      }
    }
  }

  fun onRetry() {
  }

  override fun onClick(view: View?) {
    when(view?.id) {
    }
  }

  override fun onRefresh() {
    // The presenter is cleared before the forced load, so the fresh results are not merged into
    // old paging state.
    presenter.reset()
    viewModel.loadFeed(true)
  }

  /**
   * Read from the viewModel on every access rather than stored.
   */
  override val presenter: FeedLoader
    get() = viewModel.getFeedPresenter()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.loadFeed()
  }

  override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
    if (adapter is FeedsAdapter) {
      val item = adapter.getItem(position)
      // Items other than posts, such as headers, ignore child clicks.
      if (item !is CommunityPost) return
      when (view.id) {
        R.id.ivVote, R.id.tvVoteCount -> {
          // Works as a toggle: a post already voted up calls undoLikeOP with likeType, and any
          // other post calls likeOP.
          if (!item.isVoteUp()) {
            viewModel.likeOP(
              item.boardId(), item.postId(), null, position,
              VoteType.likeType,
            )
          } else {
            viewModel.undoLikeOP(
              item.boardId(), item.postId(), null, position,
              VoteType.likeType,
            )
          }
        }

        // These ids come from the common R class, not the profilebase one used above.
        pdb.app.common.R.id.ivDownVote, pdb.app.common.R.id.tvDownVoteCount -> {
          if (!item.isVoteDown()) {
            viewModel.likeOP(
              item.boardId(), item.postId(), null, position,
              VoteType.dislikeType,
            )
          } else {
            viewModel.undoLikeOP(
              item.boardId(), item.postId(), null, position,
              VoteType.dislikeType,
            )
          }
        }

        R.id.ivFeedMore -> {
          viewModel.moreAction(
            parentFragmentManager, item as CommentItem, view, position,
            board = item.board(),
          )
        }
      }
    }
  }

  // Tells the parent fragment whether the feed list is currently scrolling
  private fun publishScrollState(isScrolling: Boolean) {
    // Errors from setFragmentResult are swallowed, such as when parentFragmentManager throws
    // because the fragment is detached.
    try {
      if (!isScrolling) {
        parentFragmentManager.setFragmentResult(
          "ListScrolling",
          Bundle().apply {
            putBoolean("isScrolling", false)
          }
        )
      } else {
        parentFragmentManager.setFragmentResult(
          "ListScrolling",
          Bundle().apply {
            putBoolean("isScrolling", true)
          }
        )
      }
    } catch (_: Throwable) {
    }
  }

}
