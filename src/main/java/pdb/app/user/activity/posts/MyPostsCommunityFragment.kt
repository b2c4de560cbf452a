/*
 * Shows a user's community posts as a paged, sortable list with a total count above it. The
 * fragment connects a FeedsAdapter with load-more to PostsOfUserViewModel. The load-more callback
 * asks for posts, while the view model's posts state is what fills the adapter. Changing the sort
 * and retrying after an error both reset the view model with a sort name, then reset the adapter.
 * EventBus events patch shown rows in place, and row clicks send vote and more-menu actions to the
 * view model.
 */
package pdb.app.user.activity.posts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.common.SortFilterItem
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseStateFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.profilebase.FeedsAdapter
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.user.R
import pdb.app.user.databinding.LayoutTotalSortAndListBinding
import unnamed.AwardablePost
import unnamed.AdapterItem
import unnamed.CommentCountChangedEvent as CommentCountEvent
import unnamed.CreateCommentEvent as CommentEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.LikeVoteOP
import unnamed.PagerInterface
import unnamed.ResourceSaveStateEvent
import unnamed.SortLabels
import unnamed.UpdatePostBusEvent as TitleChangedEvent
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.toLoadStateView
import pdb.app.base.R as BaseR
import pdb.app.profilebase.R as ProfileR
import pdb.app.wording.R as WordingR
import unnamed.contentView

class MyPostsCommunityFragment :
    BaseStateFragment<PostsOfUserViewModel>(
        R.layout.layout_total_sort_and_list,
        PostsOfUserViewModel::class.java
    ), PagerInterface {

    /**
     * Read lazily from the "id" argument on first use; requireNotNull throws if the argument is
     * missing.
     */
    private val userId by lazy { requireNotNull(requireArguments().getString("id")) }

    // Binds to the StateLayout's content view when the root is wrapped in one
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        val root = if (view is StateLayout) {
            // Falls back to the fragment's root view when the StateLayout has no content view.
            view.contentView ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        LayoutTotalSortAndListBinding.bind(root)
    }
    /**
     * Created with the fragment instance, not the view, so its cell buffer is cleared in onDestroy
     * rather than per view.
     */
    private val adapter = FeedsAdapter(true, -1)

    override fun onDestroy() {
        super.onDestroy()
        adapter.clearCellBuffer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, the in-place row updates from the event bus are drawn without
        // change animations.
        binding.rvResults.itemAnimator = null
        val showLoadState = stateLayout.toLoadStateView()
        binding.rvResults.adapter = adapter.withLoadMore(
            lifecycle = lifecycle,
            needLoadingUI = false,
            needFooterEnd = false,
            // The list is filled from the view model's posts state below.
            autoFillResult = false,
            resultCollect = { count, event ->
                showLoadState(count, event)
                if (event.reset) {
                    // On a reset, for example after a new sort, the list jumps back to the top so
                    // the first rows are visible.
                    binding.rvResults.scrollToPosition(0)
                }
            },
        ) {
            // Requests more posts for this user; the rows arrive through the posts state collected
            // below, not through this callback.
            viewModel.loadPosts(userId)
        }
        adapter.setOnItemChildClickListener(this)
        launchWithLifecycle {
            viewModel.getPostsState().collect { state ->
                val list = state.value
                // A null value means there are no posts yet, so the current rows are kept.
                if (list != null) {
                    // Only elements that are AdapterItem are shown; any others are dropped.
                    adapter.setItems(list.filterIsInstance<AdapterItem>())
                }
            }
        }
        launchWithLifecycle {
            viewModel.getTotalState().collect {
                binding.tvTotal.setText(getString(WordingR.string.x_total, it))
            }
        }

        launchWithLifecycle {
            // Like/vote events with a negative position are ignored, and saved-state events apply
            // only when their source is the post content type. Any other event type falls through
            // untouched.
            EventBus.subscribe { event ->
                if (event is LikeVoteOP && event.position >= 0) {
                    adapter.onLikeVoteChanged(event)
                } else if (event is CommentCountEvent) {
                    adapter.onCommentCountChanged(event)
                } else if (event is TitleChangedEvent) {
                    adapter.onTitleChanged(event)
                } else if (event is ResourceSaveStateEvent && event.source == ContentType.POST.text) {
                    adapter.onSavedChanged(event)
                } else if (event is CommentEvent) {
                    adapter.onCommentEvent(event)
                }
            }
        }

        // Each pair holds a localized label and the sort type code that SortLabels.sortTypeToName
        // turns into a sort name; for example, choosing the top option passes 2.
        val now = getString(WordingR.string.common_new) to 1
        val top = getString(WordingR.string.common_top) to 2
        val old = getString(WordingR.string.common_old) to 5

        // One filter entry holds all three sort options, and selectedIndex 0 makes the new sort
        // the default.
        val filters = listOf(
            SortFilterItem(
                label = now.first,
                type = now.second,
                sorts = listOf(
                    SortFilterItem(
                        label = now.first,
                        type = now.second,
                    ),
                    SortFilterItem(
                        label = top.first,
                        type = top.second,
                    ),
                    SortFilterItem(
                        label = old.first,
                        type = old.second,
                    )
                ),
                icon = BaseR.drawable.ic_sort_filter,
                selectedIndex = 0,
                tintColor = requireContext().getColorCompat(BaseR.color.gray_03),
                bgColor = requireContext().getColorCompat(BaseR.color.bg_03),
            )
        )

        binding.searchFilterView.setFilters(filters)
        // The view model is reset with the new sort name before the adapter is reset.
        binding.searchFilterView.onSortFilterClick = {
            viewModel.resetForSort(SortLabels.sortTypeToName(it))
            adapter.reset(true)
        }

        stateLayout.setOnErrorRetryClick {
            // Retry reuses the currently selected sort, so the reload keeps the order the user
            // picked.
            viewModel.resetForSort(SortLabels.sortTypeToName(binding.searchFilterView.getSelectedFilter()))
            adapter.reset(true)
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Clicks on rows that are not CommunityPost items are ignored.
        val post =
            this.adapter.getItem(position) as? CommunityPost ?: return

        when (view.id) {
            ProfileR.id.ivVote,
            ProfileR.id.tvVoteCount -> {
                // The vote is dropped when the post has no board id or post id.
                val boardId = post.boardId() ?: return
                val postId = post.id() ?: return
                // Toggles the vote: a post not yet voted up gets a like, otherwise the like is
                // undone; the row position is passed along with either call.
                if (!post.isVoteUp) {
                    viewModel.likeOP(boardId, postId, null, position, VoteType.likeType)
                } else {
                    viewModel.undoLikeOP(boardId, postId, null, position, VoteType.likeType)
                }
            }

            ProfileR.id.ivFeedMore -> {
                // Opens the more-actions flow anchored to the clicked view, passing the row
                // position and the post's board.
                viewModel.moreAction(
                    parentFragmentManager,
                    post as AwardablePost,
                    view,
                    position,
                    board = post.board()
                )
            }
        }
    }
}
