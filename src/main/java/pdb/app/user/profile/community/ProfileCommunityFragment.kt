/*
 * Shows a profile's community page: the board shared through ProfileShareState, its header, and a
 * paged, filterable feed of that board's posts. A board emitted by the share state fills the
 * header, makes the view model load it and resets the feed adapter. Pages then come through
 * withLoadMore, which asks the view model for a new feed flow on each request, while the view
 * model's state pushes items into the adapter. Filter taps and pull-to-refresh both reset sort and
 * range through applyFeedFilter. Event bus events and newly created posts patch rows in place or
 * prepend them.
 */
package pdb.app.user.profile.community

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.TextNode
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.StaticLayoutAdapter
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.UserContext
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.ProfileShareState
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.profilebase.post.CreatePostViewModel
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.user.R as UserR
import pdb.app.user.databinding.FragmentProfileCommunityBinding
import pdb.app.wording.R as WordingR
import unnamed.AwardablePost
import unnamed.CommentCountChangedEvent as CommentCountEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.JoinBoardBusEvent
import unnamed.LikeVoteOP
import unnamed.LoadRequest
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.RelationEvent
import unnamed.ResourceSaveStateEvent
import unnamed.SortLabels
import unnamed.TabReselectListener as TabScrollable
import unnamed.UpdatePostBusEvent as TitleEvent
import unnamed.TopContainerController
import unnamed.AdapterItem
import unnamed.connectChat
import unnamed.disableBriefly
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.launchInLifecycle as collectStateOnLifecycle
import unnamed.obtainViewModel as sharedViewModelOf
import unnamed.scrollToOffsetIfLinear
import unnamed.toComposeColor
import unnamed.viewBinding

/**
 * Acts as the click listener for both the board header views and the feed rows' child views, so
 * both onClick and onItemChildClick dispatch on view ids.
 */
class ProfileCommunityFragment : BaseUserCommentFragment<ProfileCommunityViewModel>(
    UserR.layout.fragment_profile_community,
    ProfileCommunityViewModel::class.java
), PagerInterface, View.OnClickListener, TabScrollable, TopContainerController {
    private val binding by viewBinding(FragmentProfileCommunityBinding::bind)
    /**
     * Built once per fragment instance rather than per view, so it outlives view recreation;
     * onDestroy clears its cell buffer. Rows are drawn on the content background at 80% alpha.
     */
    private val feedsAdapter by lazy {
        FeedsAdapter(
            true,
            -1,
            false,
            true,
            bgColor = getColorCompat(R.color.content_bg).toComposeColor().copy(alpha = 0.8F)
        )
    }

    /**
     * The create-board prompt row, placed above the feed rows; visible only while the share state
     * holds no board and its shareFlag is set.
     */
    private var emptyAdapter: StaticLayoutAdapter? = null
    /**
     * Remembered so a call made before the view exists still takes effect at the end of
     * onViewCreated.
     */
    private var topVisible = false

    /**
     * Does nothing when the shared state has no shareText; otherwise that text is handed to the
     * view model's openBoard.
     */
    private fun openSharedBoard() {
        val shareState = sharedViewModelOf(ProfileShareState::class.java, true)
        val query = shareState.shareText ?: return
        lazyViewModel.openBoard(query)
    }

    /**
     * Called on completion of the chat connection job, so the loading state set on the view is
     * cleared whether the job finished, failed or was cancelled.
     */
    private fun showFollowLoading(view: View, e: Throwable?) {
        (view as UserFollowStateView).setLoading(false)
    }

    /**
     * True while the pull-to-refresh header or the load-more footer is running, so the state
     * layout does not show a second indicator over them.
     */
    private fun isStateLayoutBusy(): Boolean {
        return binding.refreshLayout.isRefreshing() || binding.refreshLayout.isLoading()
    }

    /**
     * Any state other than LOADING, including errors and empty results, ends the refresh
     * animation. A reset result scrolls back to the top so the new first page is seen from its
     * start.
     */
    private fun onLoadStateChanged(it: UiEvent) {
        if (it.loadState != LoadState.LOADING) {
            binding.refreshLayout.finishRefresh()
        }
        if (it.reset) {
            binding.rvCommunityFeeds.scrollToOffsetIfLinear(0)
        }
    }

    /**
     * Each load-more request is answered with a new flow from createFeedFlow.
     */
    private fun loadAction(it: LoadRequest): Flow<UiEvent> {
        return lazyViewModel.createFeedFlow()
    }

    /**
     * Binder for the prompt row; the safe call leaves the row unbound when its layout lacks
     * layoutCreateBoard.
     */
    private fun bindCreateBoardButton(view: View) {
        view.findViewById<View>(UserR.id.layoutCreateBoard)?.setOnClickListener(this)
    }

    private fun onSortFilterClick(it: TextNode) {
        applyFeedFilter(it)
    }

    /**
     * Re-applies the filter currently selected, so a refresh reloads with the same sort and range
     * rather than the defaults.
     */
    private fun onRefreshRequested(it: RefreshLayout) {
        applyFeedFilter(binding.searchFilterView.getSelectedFilter())
    }

    /**
     * For a node with a parent, such as a time range under a filter that has children, the node
     * names the sort and its parent names the range; a top-level node gets the range
     * sortFlagToName(100). The view model is reset before the adapter.
     */
    private fun applyFeedFilter(a_: TextNode) {
        lazyViewModel.reset(
            sort = SortLabels.sortTypeToName(a_),
            range = a_.parent?.let { SortLabels.sortTypeToName(it) } ?: SortLabels.sortFlagToName(100)
        )
        feedsAdapter.reset(true)
    }

    override fun onTabReselected() {
        binding.rvCommunityFeeds.scrollToPosition(0)
    }

    /**
     * The view check is needed because binding cannot be read before the view is created or after
     * it is destroyed.
     */
    override fun setTopContainerVisible(visible: Boolean) {
        topVisible = visible
        if (view != null) {
            binding.topContainer.isVisible = visible
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            UserR.id.layoutCreateBoard -> {
                // Logged-out users are sent to login instead of opening the board.
                if (UserContext.isLoggedIn()) openSharedBoard() else Router.toLogin()
            }

            pdb.app.profilebase.R.id.joinStateView -> {
                val shareState = sharedViewModelOf(ProfileShareState::class.java, true)
                // Without a shared board the tap does nothing; disableBriefly blocks a quick
                // second tap from opening a second sheet.
                val state = shareState.shareEvents.value ?: return
                disableBriefly(v, lifecycle)
                JoinBoardSheet.onJoinBoardItem(childFragmentManager, userContext, state, v)
            }

            pdb.app.profilebase.R.id.ivCover,
            pdb.app.profilebase.R.id.layoutItemBoard,
            UserR.id.boardInfo -> {
                val shareState = sharedViewModelOf(ProfileShareState::class.java, true)
                // A board without an id opens nothing.
                shareState.shareEvents.value?.let {
                    it.id?.let(Router::toBoard)
                }
            }
        }
    }

    /**
     * Tied to the fragment's own destruction, matching the adapter's lifetime, not to the view's.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedsAdapter.clearCellBuffer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCommunityFeeds.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCommunityFeeds.adapter = feedsAdapter
        binding.boardInfo.root.background = null
        // Rounds the cover by 4 dp; the header's own background is removed so it shows the page
        // behind.
        binding.boardInfo.ivCover.roundCornersDp(4)
        binding.boardInfo.ivCover.setOnClickListener(this)
        binding.boardInfo.layoutContainer.setOnClickListener(this)
        binding.boardInfo.joinStateView.setOnClickListener(this)
        binding.boardInfo.joinStateView.setOnClickListener(this)

        // The list is filled from the view model's state below; the first page is requested once
        // a board is shared. The state layout covers only an empty list, never with an empty view
        // (the create-board prompt stands for it) nor while the refresh layout shows its own.
        val concatAdapter = feedsAdapter.withLoadMore(
            lifecycle,
            startRequestRightNow = false,
            autoFillResult = false,
            resultCollect = { count, event ->
                val empty = count <= 0 && event.loadState != LoadState.EMPTY
                binding.stateLayout.showState(if (empty && !isStateLayoutBusy()) event.loadState else LoadState.NONE)
                onLoadStateChanged(event)
            },
            loadMoreAction = ::loadAction
        )

        // The binder runs on the row's inflated view to wire the create-board button.
        val adapter = StaticLayoutAdapter(
            UserR.layout.view_community_empty_to_create,
            binder = ::bindCreateBoardButton
        )
        emptyAdapter = adapter
        // Starts hidden; index 0 puts the prompt above every feed row and the load-more footer.
        adapter.setVisible(false)
        concatAdapter.addAdapter(0, adapter)
        // The list shows the concat adapter, which wraps feedsAdapter and the prompt row.
        binding.rvCommunityFeeds.adapter = concatAdapter
        // Bound to the view's lifecycle, not the fragment's, so work stops when the view is torn
        // down.
        lazyViewModel.bindLifecycle(requireContext(), viewLifecycleOwner.lifecycle)
        collectStateOnLifecycle {
            lazyViewModel.state.collect {
                // A state with null items leaves the list as it is; entries that are not
                // AdapterItem are dropped.
                it.items?.let { items -> feedsAdapter.setItems(items.filterIsInstance<AdapterItem>()) }
            }
        }
        collectStateOnLifecycle {
            // The loading flag drives a loading dialog from the base fragment: shown on true,
            // released on false.
            lazyViewModel.loading.onEach { loading ->
                if (loading) {
                    showLoading()
                } else {
                    releaseLoadingDialog()
                }
            }.collect()
        }
        feedsAdapter.setOnItemChildClickListener(this)
        // Reports to the parent whether the feed list is being dragged or idle.
        binding.rvCommunityFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // parentFragmentManager throws when the fragment is detached; runCatching drops
                // that case. The settling state is not reported, so the parent keeps the last
                // value sent.
                this@ProfileCommunityFragment.runCatching {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            parentFragmentManager.setFragmentResult(
                                "ListScrolling",
                                Bundle().apply { putBoolean("isScrolling", false) }
                            )
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            parentFragmentManager.setFragmentResult(
                                "ListScrolling",
                                Bundle().apply { putBoolean("isScrolling", true) }
                            )
                        }
                    }
                }
            }
        })
        // The third entry alone carries child time filters, so only its children reach
        // applyFeedFilter with a parent.
        binding.searchFilterView.setFilters(listOf(
            SortFilterItem(getString(WordingR.string.common_hot), 4),
            SortFilterItem(getString(WordingR.string.common_new), 1),
            SortFilterItem(
                getString(WordingR.string.common_top),
                2,
                SortLabels.createDefaultTimeFilters(requireContext())
            ),
            SortFilterItem(getString(WordingR.string.common_mime), 3),
            SortFilterItem(getString(WordingR.string.award_today), 11)
        ))
        binding.searchFilterView.onSortFilterClick = ::onSortFilterClick
        binding.refreshLayout.setOnRefreshListener { layout -> onRefreshRequested(layout) }
        val shareState = this.sharedViewModelOf(ProfileShareState::class.java, true)
        // The view model receives the same share state instance this fragment observes below.
        lazyViewModel.setShareState(shareState)
        collectStateOnLifecycle {
            shareState.shareEvents.collect {
                // No board: the prompt shows only if shareFlag is set, and the header and filter
                // bar are left untouched.
                if (it == null) {
                    emptyAdapter?.setVisible(shareState.shareFlag)
                    return@collect
                }
                emptyAdapter?.setVisible(false)
                binding.boardInfo.layoutContainer.visibility = View.VISIBLE
                binding.searchFilterView.visibility = View.VISIBLE
                // The view model is pointed at the new board before the adapter reset, so the
                // reset clears the old board's rows.
                lazyViewModel.loadBoard(it.id, "new2")
                feedsAdapter.reset(true)

                Glide.with(this@ProfileCommunityFragment)
                    .load(it.coverUrl())
                    .placeholder(R.color.common_placeholder_color)
                    .into(binding.boardInfo.ivCover)
                binding.boardInfo.tvTitle.text = it.name()
                binding.boardInfo.tvDesc.text = it.desc()
                // The member count is formatted by formatCount before going into the localized
                // string.
                binding.boardInfo.tvMemberCount.text = requireContext().getString(
                    WordingR.string.board_member_count,
                    it.memberCount().formatCount()
                )
                binding.boardInfo.joinStateView.updateState(it.joinState())
            }
        }
        collectStateOnLifecycle {
            EventBus.subscribe { event ->
                when {
                    // A join event counts only for the board now shown; its join state is updated
                    // in the model, redrawn, and the board is posted back to the share state.
                    event is JoinBoardBusEvent && shareState.shareEvents.value?.id == event.boardId -> {
                        shareState.shareEvents.value?.let {
                            it.updateJoinState(event.state)
                            binding.boardInfo.joinStateView.updateState(it.joinState())
                            shareState.postShare(it, true)
                        }
                    }

                    event is TitleEvent -> {
                        feedsAdapter.onTitleChanged(event)
                    }

                    // Save events are matched on the post type's text, vote events on the type
                    // itself; other sources are ignored.
                    event is ResourceSaveStateEvent && event.source == ContentType.POST.text -> {
                        feedsAdapter.onSavedChanged(event)
                    }

                    event is LikeVoteOP && event.source == ContentType.POST -> {
                        feedsAdapter.onLikeVoteChanged(event)
                    }

                    event is CommentCountEvent -> {
                        feedsAdapter.onCommentCountChanged(event)
                    }

                    event is RelationEvent -> {
                        feedsAdapter.onRelationChanged(event)
                    }
                }
            }
        }
        collectStateOnLifecycle {
            // collectLatest drops handling of an older emission when a newer one arrives. Only a
            // SUCCESS state that carries a post adds a row; the state layout is cleared because
            // the list is no longer empty, and the list jumps to the new top row.
            sharedViewModelOf(CreatePostViewModel::class.java, true).postStateFlow.collectLatest {
                val post = it.result?.post
                if (post != null && it.state == LoadState.SUCCESS) {
                    feedsAdapter.prependItems(listOf(post))
                    binding.stateLayout.showState(LoadState.NONE)
                    binding.rvCommunityFeeds.scrollToPosition(0)
                }
            }
        }
        // Applies any visibility set before the view existed.
        setTopContainerVisible(topVisible)
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, i: Int) {
        // Clicks from adapters other than FeedsAdapter are ignored.
        if (adapter is FeedsAdapter) {
            when (view.id) {
                UserR.id.ivFeedMore -> {
                    // Rows that are not AwardablePost get no menu; the current board is passed
                    // even when it is null.
                    val item = feedsAdapter.getItem(i) as? AwardablePost ?: return
                    val shareState = sharedViewModelOf(ProfileShareState::class.java, true)
                    val state = shareState.shareEvents.value
                    lazyViewModel.moreAction(
                        parentFragmentManager,
                        item,
                        view,
                        i,
                        board = state,
                        aiFriendAPIModel = sharedViewModelOf(AIFriendAPIModel::class.java)
                    )
                }

                pdb.app.profilebase.R.id.ivVote,
                pdb.app.profilebase.R.id.tvVoteCount -> {
                    val item = feedsAdapter.getItem(i) as? CommunityPost ?: return
                    val boardId = item.boardId() ?: return
                    val postId = item.id() ?: return
                    // Toggles the like: a post not yet voted up is liked, one already voted up has
                    // its like undone. A missing board or post id abandons the tap.
                    if (!item.isVoteUp()) {
                        lazyViewModel.likeOP(boardId, postId, null, i, VoteType.likeType)
                    } else {
                        lazyViewModel.undoLikeOP(boardId, postId, null, i, VoteType.likeType)
                    }
                }

                pdb.app.profilebase.R.id.ivFollowChatState -> {
                    val item = feedsAdapter.getItem(i) as? CommunityPost ?: return
                    // With chat shown, the view is briefly disabled and set loading while
                    // connectChat runs in a lifecycle coroutine; otherwise the follow state of the
                    // post's author changes, and a post without an author is ignored.
                    if ((view as UserFollowStateView).isChatVisible) {
                        disableBriefly(view, lifecycle)
                        collectStateOnLifecycle {
                            (view as UserFollowStateView).setLoading(true)
                            connectChat(item.authorUserId())
                        }.invokeOnCompletion {
                            showFollowLoading(view, it)
                        }
                    } else {
                        lazyViewModel.dealUserFollowState(
                            myUid = userContext.userId(),
                            item = item.author() ?: return,
                            position = i
                        )
                    }
                }

                pdb.app.profilebase.R.id.tvAwardJumpSort -> {
                    // Selects the filter built from the award label with value 11.
                    binding.searchFilterView.selectFilter(SortFilterItem(getString(WordingR.string.award), 11))
                }
            }
        }
    }

    companion object {
        /** The community page of the profile [profileId], as the profile detail page opens it. */
        fun newInstance(profileId: String) = ProfileCommunityFragment().apply {
            arguments = bundleOf("profileId" to profileId)
        }
    }
}
