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
import unnamed.CommentCountOP
import unnamed.EventBus
import unnamed.FeedChangedOP
import unnamed.FeedEdit
import unnamed.LikeVoteOP
import unnamed.LoadRequest
import unnamed.PagerInterface
import unnamed.ViewBindingDelegate
import unnamed.loadStateFooter
import kotlinx.coroutines.flow.Flow

class MyRepliesCommunityFragment : BaseStateFragment<PostRepliesOfUserViewModel>(
  R.layout.layout_total_sort_and_list,
  PostRepliesOfUserViewModel::class.java,
), PagerInterface {
  /**
   * When the root is a StateLayout the binding targets its content view, falling back to the root
   * if none is found.
   */
  private val binding: LayoutTotalSortAndListBinding by ViewBindingDelegate { fragment: Fragment ->
    val root = fragment.requireView()
    if (root is StateLayout) {
      LayoutTotalSortAndListBinding.bind(root.findContentView() ?: fragment.requireView())
    } else {
      LayoutTotalSortAndListBinding.bind(fragment.requireView())
    }
  }
  /**
   * Throws if the fragment was created without an "id" argument.
   */
  private val argId: String by lazy { requireNotNull(requireArguments().getString("id")) }
  private val adapter = FeedsAdapter(withAvatar = true, sortType = -1, showBoard = false)

  /**
   * The adapter outlives the view, so its cell buffer is released only when the fragment itself is
   * destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    adapter.clearCellBuffer()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
    // autoRefresh is off, so the first page loads only when the load-state wrapper or a retry asks
    // for it.
    binding.rvResults.adapter = adapter.withLoadState(
      lifecycle,
      autoRefresh = false,
      reverse = false,
      stateHandler = stateLayout.loadStateFooter(),
      loader = { requestPosts(it) })

    adapter.setOnItemChildClickListener(this)

    launchInViewLifecycle {
      viewModel.getState().collect { state ->
        val list = state.value
        // A state without a value is skipped so an empty or loading state does not wipe the shown
        // list.
        if (list != null) {
          adapter.submitList(list)
        }
      }
    }

    // register event bus
    launchInViewLifecycle {
      EventBus.observe { ko ->
        if (ko is LikeVoteOP && ko.position >= 0) {
          adapter.onLikeVoteChanged(ko)
        } else if (ko is CommentCountOP && ko.position >= 0) {
          adapter.onCommentCountChanged(ko)
        } else if (ko is FeedChangedOP<*>) {
          // FeedChangedOP carries any type; only Feed payloads update titles.
          if (ko.data is Feed) {
            val feed = ko.data as Feed
            adapter.onTitleChanged(FeedEdit(feed.boardId(), feed.id(), feed.content(), feed.title()))
          }
        }
      }
    }

    // hide filter
    binding.searchFilterView.visibility = View.GONE
    // This screen shows neither the sort filter nor the total count.
    binding.tvTotal.visibility = View.GONE

    stateLayout.onErrorRetryClick = { retryLoad(it) }
  }

  override fun onItemChildClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
    // Clicks on rows that are not a Feed are ignored.
    val feed = this.adapter.getItem(position) as? Feed ?: return
    val id = view.id
    when {
      id == ProfileR.id.ivVote || id == ProfileR.id.tvVoteCount -> {
        // The vote icon toggles: an up-voted item is unvoted, otherwise voted.
        if (!feed.isVoteUp)
          viewModel.vote(feed.boardId(), feed.postId(), feed.id(), position, VoteType.comment())
        else
          viewModel.unvote(feed.boardId(), feed.postId(), feed.id(), position, VoteType.comment())
      }

      id == ProfileR.id.ivFeedMore -> {
        viewModel.showFeedMenu(
          parentFragmentManager, feed, view,
          position, aiViewModel = sharedViewModel(AIFriendAPIModel::class.java))
      }
    }
  }

  /**
   * The request argument is unused; paging position lives in the view model.
   */
  private fun requestPosts(request: LoadRequest): Flow<*> {
    return viewModel.loadReplies(argId)
  }

  private fun retryLoad(view: View) {
    // Resets the view model and shows the loading state so the next load starts from the first
    // page.
    viewModel.reset()
    adapter.showLoading(true)
  }
}
