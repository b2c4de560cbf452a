/*
 * Shows a regional community feed in a RecyclerView, with like, down-vote, follow and chat actions
 * on each post, plus an optional banner that asks the user to share their location. Lists from the
 * view model's getErrorFlow replace the adapter items, while EventBus events patch single items in
 * place. LocationFetcher callbacks and uiStateFlow drive the banner state and reload the feed once
 * locating succeeds. The first visible position is saved in onSaveInstanceState and restored once,
 * on the first list that arrives after the view is recreated.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.community.databinding.FragmentHomeCommunityBinding
import pdb.app.profilebase.FeedsAdapter
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import unnamed.AnalyticsTracker
import unnamed.CommentCountChangedEvent as CommentCountChanged
import unnamed.CreateCommentEvent as CommentEvent
import unnamed.ContentType
import unnamed.EventBus
import unnamed.CommentItem as FeedPost
import unnamed.Insets2
import unnamed.JoinBoardBusEvent
import unnamed.AdapterLifecycle as LifecycleSource
import unnamed.AdapterItem
import unnamed.launchInLifecycle as launchOnLifecycle
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.LocationFetcher
import unnamed.LocationState
import unnamed.PagerInterface
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.PostCreatedEvent as PrependEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RelationEvent as RelationChanged
import unnamed.ResourceSaveStateEvent
import unnamed.TabReselectListener as TabListener
import unnamed.ViewBindingDelegate
import unnamed.connectChat
import unnamed.disableBriefly
import unnamed.isDarkMode
import unnamed.removeFromParent

/**
 * Acts as the click listener for adapter children and the top bar, and as the tab-reselect target,
 * so scroll-to-top and refresh can start from outside the list.
 */
class HomeCommunityRegionFragment :
    BaseUserFragment<HomeCommunityViewModel>(
        R.layout.fragment_home_community,
        HomeCommunityViewModel::class.java,
        true,
    ),
    PagerInterface, View.OnClickListener, TabListener {

    // 根布局为StateLayout时绑定其内容View
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // If the StateLayout reports no content view, the binding falls back to the whole root
            // view.
            FragmentHomeCommunityBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentHomeCommunityBinding.bind(fragment.requireView())
        }
    }

    /**
     * Nothing is done on a geo success. When permission is granted, the view model refreshes
     * everything. Every LocationState from the trailing callback goes to the banner through
     * changeLocationState.
     */
    private val statePresenter = LocationFetcher(this, onGeoSuccess = {}, onGranted = {
        viewModel.refreshAll()
    }) {
        changeLocationState(it)
    }

    /**
     * Built lazily, once per fragment instance rather than per view, so it outlives view
     * recreation; its cell buffer is only cleared in onDestroy.
     */
    private val feedsAdapter by lazy {
        FeedsAdapter(
            false,
            -1,
            showQuoteBoard = true,
            showFollowChat = false,
            enableChat = true,
            adDetachQueue = LifecycleSource(lifecycle, 5),
            dividerColorRes = pdb.app.base.R.color.content_bg,
            enableDownVote = true,
        )
    }

    /**
     * Starts at construction time, so a single reselect never counts as a quick repeat on its own.
     */
    private var lastTapTime = SystemClock.uptimeMillis()
    private var tapCount = 0
    private var locateView: LocateActionView? = null

    override fun onTabReselected() {
        binding.rvHomeFeeds.scrollToPosition(0)

        // 短时间内连续点击时自动刷新
        val curTapTime = SystemClock.uptimeMillis()
        // The first reselect raises tapCount to 1 and only scrolls to the top. A second one within
        // 500 ms raises it to 2 and refreshes. A second one after 600 ms leaves the count at 2
        // without a reset, so the next reselect within 500 ms of that one refreshes.
        if (++tapCount > 1 && curTapTime - lastTapTime < 500) {
            // Avoids restarting a refresh that is already running.
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.autoRefresh()
            }
            tapCount = 0
        }
        lastTapTime = curTapTime
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        // Sets the status bar mode from the current dark-mode state each time the tab becomes
        // visible; hiding the tab changes nothing.
        if (isVisibleToUser) {
            activity?.let { Insets2.applyStatusBarMode(it, it.isDarkMode()) }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is FeedsAdapter) {
            // Only CommunityPost rows respond; taps on any other item type are ignored.
            val issue = adapter.getItem(position) as? CommunityPost ?: return
            when (view.id) {
                pdb.app.profilebase.R.id.ivFeedMore -> {
                    viewModel.moreAction(
                        parentFragmentManager,
                        issue as FeedPost,
                        view,
                        position,
                        board = issue.board(),
                        ignoreShare = false,
                        enableAward = true,
                    )
                }
                pdb.app.profilebase.R.id.ivVote, pdb.app.profilebase.R.id.tvVoteCount -> {
                    // Works as a toggle. An existing up-vote is undone, otherwise a like is sent.
                    // A missing board id or post id returns from the whole handler without doing
                    // anything.
                    if (!issue.isVoteUp) {
                        viewModel.likeOP(
                            issue.boardId() ?: return,
                            issue.id() ?: return,
                            null,
                            position,
                            VoteType.likeType,
                        )
                    } else {
                        viewModel.undoLikeOP(
                            issue.boardId() ?: return,
                            issue.id() ?: return,
                            null,
                            position,
                            VoteType.likeType,
                        )
                    }
                }
                // Same toggle for down-votes using dislikeType. These view ids come from the
                // common module's resources, not from profilebase.
                pdb.app.common.R.id.ivDownVote, pdb.app.common.R.id.tvDownVoteCount -> {
                    if (!issue.isVoteDown) {
                        viewModel.likeOP(
                            issue.boardId() ?: return,
                            issue.id() ?: return,
                            null,
                            position,
                            VoteType.dislikeType,
                        )
                    } else {
                        viewModel.undoLikeOP(
                            issue.boardId() ?: return,
                            issue.id() ?: return,
                            null,
                            position,
                            VoteType.dislikeType,
                        )
                    }
                }
                pdb.app.profilebase.R.id.ivFollowChatState -> {
                    // When the chat icon is visible, the tap opens chat instead of following the
                    // author. The view is disabled for a short time and shows loading until the
                    // launched work completes.
                    if ((view as UserFollowStateView).isChatVisible) {
                        disableBriefly(view, lifecycle)
                        launchOnLifecycle { // 普通的聊天逻辑
                            (view as UserFollowStateView).setLoading(true)
                            connectChat(issue.authorUserId())
                        }.invokeOnCompletion {
                            stopFollowLoading(view)
                        }
                    } else {
                        // 执行关注逻辑
                        val userInfo = issue.author() ?: return

                        // A follow is only tracked when the author is someone other than the
                        // signed-in user.
                        if (!UserContext.isCurrentUser(userInfo.id)) {
                            Track.trackUserFollowFeed(userInfo.id)
                        }

                        // The view model gets the current user's id, the author and the row
                        // position, so it can update the follow state of that row.
                        viewModel.dealUserFollowState(
                            userContext.userId(),
                            userInfo,
                            position,
                        )
                    }
                }
            }
        }
    }

    private fun stopFollowLoading(
        view: View,
    ) {
        (view as UserFollowStateView).setLoading(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle { UserContext.refresh() }
        binding.root.verticalGesture = true

        // With no item animator, the in-place updates from bus events redraw without any change
        // animation.
        binding.rvHomeFeeds.itemAnimator = null
        binding.rvHomeFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // parentFragmentManager throws when the fragment is not attached to a manager, and
                // runCatching stops that from crashing a scroll callback.
                runCatching {
                    // Only idle and dragging are reported. A fling's settling phase sends nothing,
                    // so listeners keep seeing isScrolling true until the list stops.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            parentFragmentManager.setFragmentResult(
                                "ListScrolling",
                                Bundle().apply { putBoolean("isScrolling", false) },
                            )
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            parentFragmentManager.setFragmentResult(
                                "ListScrolling",
                                Bundle().apply { putBoolean("isScrolling", true) },
                            )
                        }
                    }
                }
            }
        })

        AnalyticsTracker.logEvent("countryFeedView")

        binding.rvHomeFeeds.layoutManager = LinearLayoutManager(requireContext())

        binding.refreshLayout.setOnRefreshListener {
            refreshFeeds(it)
        }
        // Each distinct community config rewrites the banner's country and makes the banner
        // visible. A null country becomes an empty string, and nothing happens while no banner
        // exists.
        launchOnLifecycle {
            userContext.userConfigs().map {
                it.communityConfig
            }.distinctUntilChanged().collectLatest {
                locateView?.apply {
                    state = state.copy(country = it?.countryDisplay.orEmpty(), isVisible = true)
                }
            }
        }
        feedsAdapter.setOnItemChildClickListener(this)

        launchOnLifecycle {
            userContext.userInfo().map {
                it?.isAdult == true
            }.collectLatest { isAdult ->
                if (isAdult && !PreferenceStore.getBoolean(UserContext.userKey("hadLocated"))) {
                    // The banner is created and inserted only once, at index 0 so it sits above
                    // the feed, even when the user info flow emits repeatedly.
                    if (locateView == null) {
                        locateView = LocateActionView(requireContext()).also {
                            it.onLocateClick = {
                                statePresenter.requestLocation(false)
                            }
                            // Closing the banner stores the per-user flag that the adult check
                            // above reads.
                            it.onCloseClick = {
                                PreferenceStore.putBoolean(UserContext.userKey("hadLocated"), true)
                            }
                        }
                        binding.root.addView(
                            locateView!!,
                            0,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            ),
                        )

                        // 更新UI
                        val communityConfig = userContext.userConfigs().value.communityConfig
                        // Seeds the country from the current config value, because the config
                        // collector may have emitted before this banner existed. A null country
                        // leaves the default state unchanged.
                        val country = communityConfig?.countryDisplay
                        if (country != null) {
                            locateView!!.state = locateView!!.state.copy(country = country, isVisible = true)
                        }
                    }
                } else {
                    // 非成人或已标记hadLocated时移除该View
                    locateView?.apply {
                        // The banner is detached and its reference cleared, so a later emission
                        // with an adult user creates and adds it again.
                        removeFromParent()
                    }
                    locateView = null
                }
            }
        }

        // Loading more calls fetchPinnedPosts. New lists then arrive through the flow collected
        // below.
        binding.rvHomeFeeds.adapter = feedsAdapter.withLoadMore(
            lifecycle,
            showLoadingFooterIfEmpty = false,
            needLoadingUI = false,
            needFooterEnd = false,
            loadStatusView = LoadStatusView(requireContext(), mimHeightDP = 100),
            loadMoreAction = {
                viewModel.fetchPinnedPosts()
            },
        )

        // Null when there is no saved state, and -1 when the key is absent.
        var curPosition = savedInstanceState?.getInt("regionFeedPosition", -1)

        var firstId: String? = null
        launchOnLifecycle {

            viewModel.getErrorFlow().collect {
                // A null value skips the emission. The non-AdapterItem entries are dropped before
                // the list reaches the adapter.
                val data = it.value as List<Any>? ?: return@collect

                feedsAdapter.setItems(data.filterIsInstance<AdapterItem>())

                // Only a saved position above 0 is restored, and only on the first emission.
                // Afterward it is cleared, and the first-id check is skipped for that emission.
                if (curPosition != null && curPosition!! > 0) {
                    binding.rvHomeFeeds.scrollToPosition(curPosition!!)
                    curPosition = null
                    return@collect
                }

                // The list jumps to the top whenever its first id differs from the one seen
                // before. With "a" before and "b" now, it scrolls. If the first entry is not a
                // post, theFirstId is null, firstId keeps "a", and it still scrolls because "a" is
                // not null.
                val curFirstId = firstId
                val theFirstId = (data.firstOrNull() as? CommunityPost)?.id()
                if (theFirstId != null) {
                    firstId = theFirstId
                }

                if (curFirstId != theFirstId) {
                    // Posting waits until the new items are laid out. The view check covers the
                    // case where the view is destroyed before the runnable runs.
                    binding.rvHomeFeeds.post {
                        if (this@HomeCommunityRegionFragment.view != null) {
                            binding.rvHomeFeeds.scrollToPosition(0)
                        }
                    }
                }
                // Clears any pending restore, so a saved position of 0 or less is never applied on
                // a later emission.
                curPosition = null
            }
        }

        launchOnLifecycle {
            viewModel.uiStateFlow.collectLatest {
                // After a successful locate, the feed reloads from the start and location tracking
                // stops.
                if (it.locateState == LoadState.SUCCESS) {
                    feedsAdapter.reloadFromStart()
                    statePresenter.stopLocating()
                }
            }
        }

        launchOnLifecycle {
            // Each bus event updates the affected adapter items in place, so the whole list is not
            // refetched.
            EventBus.subscribe {
                when (it) {
                    is LikeVoteOP -> {
                        feedsAdapter.onLikeVoteChanged(it)
                    }
                    is CommentCountChanged -> {
                        feedsAdapter.onCommentCountChanged(it)
                    }
                    is ResourceSaveStateEvent -> {
                        // Save-state changes for any content type other than posts are ignored.
                        if (it.source == ContentType.POST.text) {
                            feedsAdapter.onSavedChanged(it)
                        }
                    }
                    is CommentEvent -> {
                        // Only top-level comments, those with no reply id, change a feed item.
                        if (it.sendInfo.replyId.isNullOrEmpty()) {
                            feedsAdapter.onCommentEvent(it)
                        }
                    }
                    is JoinBoardBusEvent -> {
                        viewModel.handleEvent(it)
                    }
                    is PrependEvent -> {
                        // A newly created post is placed at the top of the list, and the list
                        // scrolls there so it can be seen.
                        run {
                            feedsAdapter.prependItems(listOf(it.post()))
                            binding.rvHomeFeeds.scrollToPosition(0)
                        }
                    }
                    is RelationChanged -> {
                        feedsAdapter.onRelationChanged(it)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than when the view is destroyed, since the lazily built adapter
        // lives as long as the fragment.
        feedsAdapter.clearCellBuffer()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The inbox action is the only id handled; every other click is ignored.
            pdb.app.base.R.id.appTopBaInboxAction -> {
                Router.toInbox()
            }
        }
    }

    /**
     * Starts the data fetch and the adapter reload, then ends the refresh animation right away
     * instead of waiting for either to finish.
     */
    private fun refreshFeeds(it: RefreshLayout) {
        viewModel.fetchInitialData()
        feedsAdapter.reloadFromStart()
        it.finishRefresh()
    }

    /**
     * The banner stays visible only while no location is known. If there is no banner, the update
     * does nothing.
     */
    private fun changeLocationState(state: LocationState) {
        locateView?.updateState {
            copy(state = state.state, isVisible = state.location == null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding needs the view, so runCatching skips the save when the view is gone. An
        // empty list gives -1, which the restore step ignores.
        runCatching {
            val lastPosition = (binding.rvHomeFeeds.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            outState.putInt("regionFeedPosition", lastPosition)
        }
    }
}
