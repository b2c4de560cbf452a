/*
 * Shows a paged feed of community posts in a RecyclerView, backed by a FeedsAdapter, a state
 * layout for the empty and error states, and a footer that shows the load status. Posts come from
 * the view model's posts flow into the adapter. Scrolling to the end calls fetchMyBoards.
 * Pull-to-refresh, a double tab reselect and follow-state events all call refreshFeed and reset
 * the adapter. EventBus events update votes, comment counts and saved state on existing items in
 * place. Clicks on child views inside an item go to voting, the more menu, or follow and chat
 * actions on the view model.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.community.databinding.FragmentHomeCommunityFollowingBinding
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import unnamed.AdapterLifecycle as CellBuffer
import unnamed.AdapterItem
import unnamed.launchInLifecycle
import unnamed.CommentCountChangedEvent
import unnamed.CreateCommentEvent as CommentEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.RelationEvent as FollowStateChangedEvent
import unnamed.Insets2
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.CommentItem as PostItem
import unnamed.TabReselectListener as RefreshableTab
import unnamed.ResourceSaveStateEvent
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly
import unnamed.connectChat as followUser
import unnamed.isDarkMode
import unnamed.toFooterStateUpdater
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.wording.R as WordingR

class HomeCommunityFollowingFragment :
    BaseUserNoStateFragment<HomeCommunityViewModel>(
        layoutResId = R.layout.fragment_home_community_following,
        vmClass = HomeCommunityViewModel::class.java,
        activityModel = true,
    ),
    PagerInterface,
    View.OnClickListener,
    RefreshableTab {

    /**
     * State for spotting a double tap. Example: reselect at 1000 ms (count 1), then at 1300 ms
     * (count 2, gap 300) triggers a refresh and resets the count. The count is only reset after a
     * refresh, so a slow second tap still counts towards the next quick one.
     */
    private var lastTapTime: Long = SystemClock.uptimeMillis()
    private var scrollTapCount = 0
    override fun onTabReselected() {
        // Every reselect scrolls to the top, whether or not it turns out to be a double tap.
        binding.rvHomeFeeds.scrollToPosition(0)
        val currentTime = SystemClock.uptimeMillis()
        scrollTapCount++
        if (currentTime - lastTapTime < 500 && scrollTapCount > 1) {
            // double tap
            if (!binding.refreshLayout.isRefreshing()) binding.refreshLayout.autoRefresh()

            // Resetting here means a third quick tap needs another full pair before it refreshes
            // again.
            scrollTapCount = 0
        }
        // Updated on every reselect, so the 500 ms window is always measured from the previous
        // tap.
        lastTapTime = currentTime
    }

    override fun onClick(v: View?) {
        if (v?.id == BaseR.id.appTopBaInboxAction) {
            Router.toInbox()
        }
    }

    /**
     * Lazy, so it is built on first use. The cell buffer is tied to the fragment lifecycle and is
     * cleared in onDestroy.
     */
    private val feedsAdapter by lazy {
        FeedsAdapter(
            enableReadMode = true,
            coverRadiusDp = -1,
            showTimestamp = false,
            showFollowChat = true,
            showQuoteBoard = true,
            enableDownVote = true,
            showCommentPrompt = true,
            adDetachQueue = CellBuffer(lifecycle, 5),
            dividerColorRes = BaseR.color.content_bg,
            showAwardJump = true,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the buffer is emptied only once the fragment itself is
        // torn down.
        feedsAdapter.clearCellBuffer()
    }
    /**
     * When the root view is a StateLayout, the binding is made against its inner content view. It
     * falls back to the root if that inner view is null. Because it uses requireView, it throws if
     * called before the view exists.
     */
    private object BindingFactory : (Fragment) -> FragmentHomeCommunityFollowingBinding {
        override fun invoke(fragment: Fragment): FragmentHomeCommunityFollowingBinding {
            val contentView = fragment.requireView()
            val binding = if (contentView is StateLayout) {
                val realContentView = contentView.contentView() ?: fragment.requireView()
                FragmentHomeCommunityFollowingBinding.bind(realContentView)
            } else {
                FragmentHomeCommunityFollowingBinding.bind(fragment.requireView())
            }
            return binding
        }
    }

    private val binding: FragmentHomeCommunityFollowingBinding by ViewBindingDelegate(BindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.verticalGesture = true

        binding.rvHomeFeeds.layoutManager = LinearLayoutManager(requireContext())
        
        // Publishes the "ListScrolling" fragment result to the parent: true on drag and false on
        // idle. SETTLING sends nothing, so a fling keeps the last value, true. The catch swallows
        // errors such as parentFragmentManager throwing when the fragment is not attached.
        binding.rvHomeFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", false) })
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", true) })
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        })

        // The refresh indicator is finished at once, without waiting for the reload to return. The
        // adapter is reset so the next page request starts from the beginning.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshFeed()
            feedsAdapter.reset(true)
            it.finishRefresh()
        }

        feedsAdapter.setOnItemChildClickListener(this)

        binding.stateLayout.setEmptyBinding {
            (it as? EmptyView)?.textView?.setText(WordingR.string.following_community_empty)
        }

        binding.stateLayout.addContentViews(binding.rvHomeFeeds)
        // Error retry reloads from the first page. The footer retry below only re-requests the
        // next page.
        binding.stateLayout.setOnErrorRetryClick {
            feedsAdapter.reloadFromStart()
        }

        val loadStatusView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableFooterEnd = true,
            footerText = getString(WordingR.string.following_community_footer),
        )
        loadStatusView.setOnErrorRetryClick {
            feedsAdapter.requestLoad()
        }

        // The built-in loading UI and end footer are turned off because loadStatusView, added
        // after this, plays that role. With no items, the footer state is forced to NONE so the
        // state layout's empty or error view is shown without a footer under it.
        val concatAdapter = feedsAdapter.withLoadMore(
            lifecycle = lifecycle,
            needLoadingUI = false,
            showLoadingFooterIfEmpty = false,
            needFooterEnd = false,
            resultCollect = binding.stateLayout.toFooterStateUpdater { state ->
                if (feedsAdapter.itemCount > 0) {
                    loadStatusView.setState(state.loadState)
                } else {
                    loadStatusView.setState(LoadState.NONE)
                }
            },
            loadMoreAction = {
                viewModel.fetchMyBoards()
            },
        )
        concatAdapter.addAdapter(CustomViewAdapter(hostView = { loadStatusView }))
        binding.rvHomeFeeds.adapter = concatAdapter

        launchInLifecycle {
            viewModel.getPostsFlow().collect {
                // Emissions with a null value are skipped, and only AdapterItem elements are
                // passed on.
                feedsAdapter.setItems((it.value ?: return@collect).filterIsInstance<AdapterItem>())
            }
        }

        // A flag rather than a direct refresh, so follow changes are applied only while the view
        // is resumed. Several events before resuming collapse into one refresh, because the
        // StateFlow holds a single value.
        val triggerFollowRefresh = MutableStateFlow(false)
        launchInLifecycle {
            // Comment events are applied only for top-level comments, where replyId is null or
            // empty. Save events are applied only when their source is the post content type.
            EventBus.subscribe {
                when (it) {
                    is LikeVoteOP -> feedsAdapter.onLikeVoteChanged(it)
                    is CommentCountChangedEvent -> feedsAdapter.onCommentCountChanged(it)
                    is ResourceSaveStateEvent -> if (it.source == ContentType.POST.text) feedsAdapter.onSavedChanged(it)
                    is CommentEvent -> if (it.sendInfo.replyId.isNullOrEmpty()) feedsAdapter.onCommentEvent(it)
                    is FollowStateChangedEvent -> triggerFollowRefresh.value = true
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Clearing the flag after the refresh lets the next follow event trigger again.
                triggerFollowRefresh.filter { it }.onEach {
                    viewModel.refreshFeed()
                    feedsAdapter.reset(true)
                    triggerFollowRefresh.value = false
                }.collect()
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Each time the fragment becomes visible, the status bar mode is set again to match the
        // current dark mode.
        if (visible) activity?.run {
            val darkMode = this.isDarkMode()
            Insets2.applyStatusBarMode(this, darkMode)
        }
    }

    override fun onItemChildClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int
    ) {
        // Clicks from other adapters, or on items that are not a CommunityPost, are ignored.
        if (adapter !is FeedsAdapter) return
        val post = (adapter.getItem(position) as? CommunityPost) ?: return
        when (view.id) {
            ProfileBaseR.id.ivFeedMore -> {
                // The view model must also be a BasePostCommentViewModel, or this cast throws.
                val vm = viewModel as BasePostCommentViewModel
                vm.moreAction(
                    fragmentManager = parentFragmentManager,
                    comment = post as PostItem,
                    moreView = view,
                    position = position,
                    board = post.board(),
                    enableAward = true,
                )
            }

            ProfileBaseR.id.ivVote, ProfileBaseR.id.tvVoteCount -> {
                // Toggles the vote: likes if not yet voted up, otherwise undoes the like. A null
                // boardId or post id ends the handler without doing anything. The down-vote branch
                // below works the same way with dislikeType.
                if (!post.isVoteUp()) viewModel.likeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.likeType)
                else viewModel.undoLikeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.likeType)
            }
            CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
                if (!post.isVoteDown()) viewModel.likeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.dislikeType)
                else viewModel.undoLikeOP(post.boardId() ?: return, post.id() ?: return, null, position, VoteType.dislikeType)
            }
            ProfileBaseR.id.ivFollowChatState -> {
                // When the chat state is shown, the view is disabled briefly and shows loading
                // while followUser runs for the author. invokeOnCompletion clears loading even if
                // the job fails or is cancelled. Otherwise the follow state is changed through the
                // view model, and a null author stops the call.
                if ((view as UserFollowStateView).isChatVisible) {
                    view.disableBriefly(lifecycle)
                    launchInLifecycle {
                        (view as UserFollowStateView).setLoading(true)
                        followUser(post.authorUserId())
                    }.invokeOnCompletion {
                        (view as UserFollowStateView).setLoading(false)
                    }
                } else {
                    val vm = viewModel as HomeCommunityViewModel
                    vm.dealUserFollowState(
                        getUserContext().userId(),
                        post.author() ?: return,
                        position,
                    )
                }
            }
        }
    }
}
