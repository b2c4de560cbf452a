/*
 * Shows a user's community replies in a paged list backed by PostRepliesOfUserViewModel. The
 * adapter's load-more hook calls loadReplies with the "id" argument. Each list from the view
 * model's state is copied into the adapter. Event-bus events update likes, comment counts and
 * titles in place. Vote and more-menu clicks go to the view model, and an error retry resets both
 * the view model and the adapter.
 */
package pdb.app.user.activity.replies

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseStateFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.R as ProfileR
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.Feed
import pdb.app.user.R
import pdb.app.user.databinding.LayoutTotalSortAndListBinding
import unnamed.AdapterItem
import unnamed.CommentCountChangedEvent as CommentCountOP
import unnamed.CommentItem
import unnamed.EventBus
import unnamed.LikeVoteOP
import unnamed.LoadRequest
import unnamed.UpdatePostBusEvent as FeedEdit
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.obtainViewModel as sharedViewModel
import unnamed.toLoadStateView
import pdb.app.base.ui.UiEvent
import kotlinx.coroutines.flow.Flow

class MyRepliesCommunityFragment : BaseStateFragment<PostRepliesOfUserViewModel>(
  R.layout.layout_total_sort_and_list,
  PostRepliesOfUserViewModel::class.java,
), PagerInterface {
  /**
   * If the root is a StateLayout, the binding uses its content view, or the root itself when
   * contentView returns null.
   */
  private val binding: LayoutTotalSortAndListBinding by ViewBindingDelegate { fragment: Fragment ->
    val root = fragment.requireView()
    if (root is StateLayout) {
      LayoutTotalSortAndListBinding.bind(root.contentView() ?: fragment.requireView())
    } else {
      LayoutTotalSortAndListBinding.bind(fragment.requireView())
    }
  }
  /**
   * The argument is read on first use, and a missing "id" makes requireNotNull throw.
   */
  private val argId: String by lazy { requireNotNull(requireArguments().getString("id")) }
  private val adapter = FeedsAdapter(true, -1, showQuoteBoard = false)

  override fun onDestroy() {
    super.onDestroy()
    adapter.clearCellBuffer()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
    // Load states are shown through stateLayout, and the items come from the state collector
    // below.
    binding.rvResults.adapter = adapter.withLoadMore(
      lifecycle,
      autoFillResult = false,
      resultCollect = stateLayout.toLoadStateView(),
      loadMoreAction = { requestPosts(it) })

    adapter.setOnItemChildClickListener(this)

    launchInViewLifecycle {
      viewModel.state.collect { state ->
        val list = state.value
        if (list != null) {
          // A null list leaves the current items in place, and entries that are not AdapterItem
          // are dropped.
          adapter.setItems(list.filterIsInstance<AdapterItem>())
        }
      }
    }

    // register event bus
    launchInViewLifecycle {
      EventBus.observe { ko ->
        if (ko is LikeVoteOP && ko.position >= 0) {
          adapter.onLikeVoteChanged(ko)
        } else if (ko is CommentCountOP) {
          adapter.onCommentCountChanged(ko)
        } else if (ko is FeedEdit) {
          adapter.onTitleChanged(ko)
        }
      }
    }

    // hide filter
    binding.searchFilterView.visibility = View.GONE
    binding.tvTotal.visibility = View.GONE

    stateLayout.onErrorRetryClick = { retryLoad(it) }
  }

  override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
    // Clicks on items that are not a Feed are ignored.
    val feed = this.adapter.getItem(position) as? Feed ?: return
    val id = view.id
    when {
      id == ProfileR.id.ivVote || id == ProfileR.id.tvVoteCount -> {
        // Both the vote icon and the vote count toggle the like: an item already voted up is
        // undone, any other item is liked.
        if (!feed.isVoteUp)
          viewModel.likeOP(feed.boardId(), feed.postId(), feed.id(), position, VoteType.likeType)
        else
          viewModel.undoLikeOP(feed.boardId(), feed.postId(), feed.id(), position, VoteType.likeType)
      }

      id == ProfileR.id.ivFeedMore -> {
        viewModel.moreAction(
          parentFragmentManager, feed as CommentItem, view,
          position, aiFriendAPIModel = sharedViewModel(AIFriendAPIModel::class.java))
      }
    }
  }

  private fun requestPosts(request: LoadRequest): Flow<UiEvent> {
    // The LoadRequest is not used, because the view model keeps its own paging state.
    return viewModel.loadReplies(argId)
  }

  private fun retryLoad(view: View) {
    viewModel.reset()
    adapter.reset(true)
  }
}
