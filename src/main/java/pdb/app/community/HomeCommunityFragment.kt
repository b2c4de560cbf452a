/*
 * Shows a community home feed in a RecyclerView with pull-to-refresh and paged loading, fed by the
 * view model's loading flow and by app-wide bus events. onViewCreated sets up the list, the
 * refresh layout and the load-more wrapper, then starts two lifecycle-bound collectors. Each
 * non-null state from the view model replaces the adapter items, and a saved scroll position is
 * restored once. Child clicks in the feed go to view-model calls (votes, follow, more menu) or
 * open a chat, while bus events patch adapter rows in place.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.community.databinding.FragmentHomeCommunityBinding
import pdb.app.network.CMSBanner
import pdb.app.profilebase.FeedsAdapter
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import unnamed.AdapterLifecycle
import unnamed.AwardablePost
import unnamed.BoardBase
import unnamed.BoardState
import unnamed.CmsRepository
import unnamed.ContentType
import unnamed.PostEvent as DeleteEvent
import unnamed.EventBus
import unnamed.ExploreBoardItem
import unnamed.RelationEvent as FollowEvent
import unnamed.Insets2
import unnamed.JoinBoardBusEvent
import unnamed.LikeVoteOP
import unnamed.LoadRequest
import unnamed.OnItemChildClickListener
import unnamed.UpdatePostBusEvent as PostChangeEvent
import unnamed.PostCreatedEvent as PublishEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2
import unnamed.TabReselectListener as TabReselectable
import unnamed.isMyFollowing
import unnamed.ViewBindingDelegate
import unnamed.disableBriefly
import unnamed.isDarkMode
import unnamed.openUrl
import unnamed.connectChat as startChat
import unnamed.launchInLifecycle as launchOnLifecycle
import unnamed.AdapterItem

class HomeCommunityFragment :
    BaseUserNoStateFragment<HomeCommunityViewModel>(R.layout.fragment_home_community, HomeCommunityViewModel::class.java, true), OnItemChildClickListener, View.OnClickListener, TabReselectable {

    /**
     * Uptime of the previous tab reselect, compared with the next one to detect a quick double
     * reselect.
     */
    private var lastTapTime = SystemClock.uptimeMillis()

    /**
     * Reselects counted since the last triggered refresh; it goes back to zero only when a refresh
     * fires.
     */
    private var tapCount = 0

    /**
     * When the root is a StateLayout, the binding targets its content view, falling back to the
     * root view if that content view is null.
     */
    private class ViewBindingFactory : Function1<Fragment, FragmentHomeCommunityBinding> {
        override fun invoke(fragment: Fragment): FragmentHomeCommunityBinding {
            val rootView = fragment.requireView()
            if (rootView is StateLayout) {
                val binding = FragmentHomeCommunityBinding.bind(rootView.contentView() ?: fragment.requireView())
                return binding
            } else {
                val binding = FragmentHomeCommunityBinding.bind(fragment.requireView())
                return binding
            }
        }
    }

    private val binding: FragmentHomeCommunityBinding by ViewBindingDelegate(
        ViewBindingFactory()
    )

    /**
     * Lazy, so the adapter is built from the fragment's lifecycle only when first used.
     */
    private val adapter: FeedsAdapter by lazy { createFeedsAdapter() }

    override fun onTabReselected() {
        binding.rvHomeFeeds.scrollToPosition(0)
        val tapTime = SystemClock.uptimeMillis()
        val count = ++tapCount
        // Two quick reselects start a refresh
        if (tapTime - lastTapTime < 500 && count > 1) {
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.autoRefresh()
            }
            tapCount = 0
        }
        // Updated on every reselect, so the 500 ms window is measured from the most recent tap.
        lastTapTime = tapTime
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            pdb.app.base.R.id.appTopBaInboxAction -> {
                Router.toInbox()
            }
            // Links the router cannot handle open as a URL; nothing happens when no banner is
            // loaded.
            pdb.app.base.R.id.layoutBanner -> {
                val banner = CmsRepository.bannerState.value.value
                if (banner != null && !Router.tryRoute(banner.targetLink)) {
                    val context = requireContext()
                    openUrl(context, banner.targetLink)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.clearCellBuffer()
    }

    /**
     * Saves the first visible feed row under "feedPosition" so onViewCreated can scroll back to
     * it. Any failure here is swallowed, and the bundle is then left without the key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            val layoutManager = binding.rvHomeFeeds.layoutManager as LinearLayoutManager
            outState.putInt("feedPosition", layoutManager.findFirstVisibleItemPosition())
        } catch (e: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle { UserContext.refresh() }
        binding.root.verticalGesture = true
        binding.rvHomeFeeds.setItemAnimator(null)
        binding.rvHomeFeeds.addOnScrollListener(scrollListener())
        binding.rvHomeFeeds.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.refreshLayout.setOnRefreshListener { onSwipeRefresh(it) }
        adapter.setOnItemChildClickListener(this)
        val errorView = LoadStatusView(requireContext(), null, 0, 100, false, true, null, null, false, null, null, null, null, false, false)
        errorView.setOnErrorRetryClick { onErrorRetry() }
        // The feed adapter is wrapped for paging, with errorView as the error footer; every load
        // request is passed to loadPosts.
        binding.rvHomeFeeds.setAdapter(adapter.withLoadMore(lifecycle, 0, false, false, false, false, false, errorView, 0, null, null, null) { loadPosts(it) })
        // -1 when the key is absent, null when there is no saved bundle; only values above 0 cause
        // a scroll.
        var pendingFeedIndex: Int? = savedInstanceState?.getInt("feedPosition", -1)
        launchOnLifecycle {
            viewModel.getLoadingFlow().collect { state ->
                val list = state.value ?: return@collect
                adapter.setItems(list.filterIsInstance<AdapterItem>())
                val index = pendingFeedIndex
                if (index != null) {
                    if (index > 0) {
                        binding.rvHomeFeeds.scrollToPosition(index)
                    }
                }
                // Cleared after the first delivered list, so later emissions (refreshes, page
                // loads) do not jump back to the saved row.
                pendingFeedIndex = null
            }
        }
        launchOnLifecycle {
            EventBus.observe { event: Any -> handleEvent(event) }
        }
    }

    /**
     * Publishes drag start and idle to the parent as the "ListScrolling" fragment result; settling
     * sends nothing. The catch absorbs the exception parentFragmentManager throws when the
     * fragment is not attached.
     */
    private fun scrollListener(): RecyclerView.OnScrollListener {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", true) })
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", false) })
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
        return listener
    }

    /**
     * Reapplies the status bar style for the current dark mode each time the page becomes visible;
     * it is skipped when detached.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val activity = activity
            if (activity != null) {
                Insets2.applyStatusBarMode(activity, activity.isDarkMode())
            }
        }
    }

    /**
     * Board cells open either the explore page or a board, and a board is also recorded as
     * selected in the view model. Feed cells dispatch on the clicked child's id and ignore items
     * that are not CommunityPost.
     */
    override fun onItemChildClick(parentView: BaseAdapter<*>, view: View, position: Int) {
        if (parentView is HomeBoardsAdapter) {
            val board = parentView.getItem(position) as BoardBase?
            if (board is ExploreBoardItem) {
                Router.toExploreBoard()
            } else if (board is BoardState) {
                val boardState = board
                Router.toBoard(boardState.id)
                viewModel.selectBoard(boardState.id)
            }
        } else if (parentView is FeedsAdapter) {
            val feed = parentView.getItem(position) as? CommunityPost ?: return
            when (view.id) {
                pdb.app.profilebase.R.id.ivFeedMore -> {
                    viewModel.moreAction(parentFragmentManager, feed as AwardablePost, view, position, false, feed.board(), false, null, null, null, true)
                }
                pdb.app.profilebase.R.id.ivVote, pdb.app.profilebase.R.id.tvVoteCount -> {
                    // Voting toggles: an up-vote tap sends likeOP unless the post is already voted
                    // up, in which case it undoes the vote. A missing board or post id makes the
                    // tap do nothing.
                    if (!feed.isVoteUp()) {
                        viewModel.likeOP(feed.boardId() ?: return, feed.id() ?: return, null, position, VoteType.likeType)
                    } else {
                        viewModel.undoLikeOP(feed.boardId() ?: return, feed.id() ?: return, null, position, VoteType.likeType)
                    }
                }
                pdb.app.common.R.id.ivDownVote, pdb.app.common.R.id.tvDownVoteCount -> {
                    // Same toggle for down-votes, using the dislike vote type.
                    if (!feed.isVoteDown()) {
                        viewModel.likeOP(feed.boardId() ?: return, feed.id() ?: return, null, position, VoteType.dislikeType)
                    } else {
                        viewModel.undoLikeOP(feed.boardId() ?: return, feed.id() ?: return, null, position, VoteType.dislikeType)
                    }
                }
                pdb.app.profilebase.R.id.ivFollowChatState -> {
                    // In chat mode the view is briefly disabled and shows loading while the chat
                    // opens. invokeOnCompletion clears the loading state whether the job finished,
                    // failed or was cancelled.
                    if ((view as UserFollowStateView).isChatVisible) {
                        view.disableBriefly(lifecycle)
                        launchOnLifecycle {
                            view.setLoading(true)
                            startChat(feed.authorUserId())
                        }.invokeOnCompletion { hideLoading(view, it) }
                    } else {
                        // Otherwise the view model toggles the follow state. Tracking fires only
                        // when the author is not yet followed, so unfollows are not tracked.
                        val author = feed.author() ?: return
                        if (!author.isMyFollowing()) {
                            Track.trackUserFollowFeed(author.id)
                        }
                        viewModel.dealUserFollowState(getUserContext().userId(), author, position)
                    }
                }
            }
        }
    }

    /**
     * Reloads the content, restarts the feed from its first page and resets adapter paging.
     * finishRefresh is called at once, so the indicator does not wait for new data.
     */
    private fun onSwipeRefresh(refresh: RefreshLayout) {
        viewModel.reloadContent()
        viewModel.loadFeed(true)
        adapter.reset(true)
        refresh.finishRefresh()
    }

    /**
     * The completion cause is ignored; loading is cleared in every case.
     */
    private fun hideLoading(view: View, it: Throwable?) {
        (view as UserFollowStateView).setLoading(false)
    }

    private fun createFeedsAdapter(): FeedsAdapter {
        return FeedsAdapter(false, -1, false, true, false, true, true, false, true, false, AdapterLifecycle(lifecycle), pdb.app.base.R.color.content_bg, true, false, false, false)
    }

    /**
     * Asks the wrapped adapter for another page after a load error.
     */
    private fun onErrorRetry() {
        adapter.requestLoad(true)
    }

    /**
     * The request's details are not used; each page load observes the view model's feed state.
     */
    private fun loadPosts(it: LoadRequest) = viewModel.observeFeedState()

    /**
     * Like, title, saved and relation events update matching rows in place; saved events count
     * only for the post content type.
     */
    private fun handleEvent(ko: Any) {
        if (ko is LikeVoteOP) {
            adapter.onLikeVoteChanged(ko)
        } else if (ko is PostChangeEvent) {
            adapter.onTitleChanged(ko)
        } else if (ko is ResourceSaveStateEvent && ko.source == ContentType.POST.text) {
            adapter.onSavedChanged(ko)
        } else {
            // Deletions apply only when rid is null or empty, and then every CommunityPost whose
            // id equals pid is removed from a copy of the items.
            if (ko is DeleteEvent && ko.rid.isNullOrEmpty()) {
                adapter.replaceItems(adapter.getItemsCopy().filterNot { (it as? CommunityPost)?.id() == ko.pid })
                return
            }
            if (ko is JoinBoardBusEvent) {
                viewModel.handleEvent(ko)
            } else if (ko is PublishEvent) {
                // A newly published post goes to the top, and the list scrolls there so it is
                // visible.
                adapter.prependItems(listOf(ko.post))
                binding.rvHomeFeeds.scrollToPosition(0)
            } else if (ko is FollowEvent) {
                adapter.onRelationChanged(ko)
            }
        }
    }
}
