/*
 * Holds the home community screen's state on top of one FeedRepository, exposing its flows and its
 * four tab presenters. Bus events fan out to those presenters: a blocked user's posts are removed,
 * a joined board reloads the boards, and POST vote or like changes are applied. Feed and board
 * loads are each tracked by a Job, so a new request is dropped while one is running unless a reset
 * or refresh cancels it first. The create-post guide is shown at most once per process, because
 * its flag lives in the companion object.
 */
package pdb.app.community

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import unnamed.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.common.UserContext
import pdb.app.network.RegionWordingConfig
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.auth.OnBoarding
import unnamed.AppComponent
import unnamed.CmsRepository
import unnamed.ContentType
import unnamed.EventBus
import unnamed.FeedRepository
import unnamed.JoinBoardBusEvent
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger
import unnamed.UserApi
import unnamed.UserBlockedEvent
import unnamed.doOnStart
import unnamed.hasErrorCode

class HomeCommunityViewModel : BasePostCommentViewModel() {
    private val repository = FeedRepository()

    /**
     * Set only by loadBoards, from each emitted item's load state; it is separate from
     * UiState.locateState, which refreshAll sets.
     */
    private val locateState = MutableStateFlow(LoadState.NONE)
    private val loadingFlow = repository.homeFeedFlow
    private val errorFlow = repository.regionFeedFlow

    /**
     * Remembered so that repeated calls can be ignored while a load is in flight, and cancelled on
     * refresh or reset.
     */
    private var refreshJob: Job? = null
    private var boardJob: Job? = null

    data class UiState(
        val regionWordingConfig: RegionWordingConfig? = null,
        val locateState: LoadState = LoadState.NONE,
    )

    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState


    init {
        // Each bus item goes to onFeedItem; types that it does not match are ignored.
        launch {
            EventBus.observe {
                onFeedItem(this@HomeCommunityViewModel, it)
            }
        }
    }

    fun fetchInitialData() {
        repository.resetRegionState()

        launch {
            repository.loadAwardPostGroup()
        }
    }

    fun showCreatePostGuideIfNeeded(
        lifecycleOwner: LifecycleOwner,
        showCreatePostGuide: () -> Unit
    ) {
        val userId = UserContext.currentUserId()
        launch {
            // If this user's onboarding status is not stored locally, it is fetched and stored; on
            // an error code the whole launch returns and no guide is shown.
            if (!OnBoarding.isCommunityStored(userId)) {
                val result = AppComponent.retrofit().create(UserApi::class.java).checkOnboarding()
                if (result.error.hasErrorCode()) {
                    return@launch
                }
                result.data?.onBoarding?.storeCommunity(userId)
            }

            // guideShown is checked again inside doOnStart because another caller may set it
            // during the 350 ms delay.
            if (guideShown) {
                return@launch
            }

            delay(350L)

            // The guide runs once the lifecycle is started, so it does not appear on a screen that
            // is not started.
            lifecycleOwner.lifecycle.doOnStart {
                if (!guideShown) {
                    if (OnBoarding.shouldShowCommunityOnboarding(userId)) {
                        showCreatePostGuide.invoke()
                        guideShown = true
                    }
                }
            }
        }
    }

    /**
     * For example, loadFeed(true) cancels both jobs and so always launches a new one, while
     * loadFeed() returns early if the earlier load is still active. A refresh also stops any
     * running board load.
     */
    fun loadFeed(isRefreshing: Boolean = false) {
        // 如果正在刷新，取消之前的刷新任务和圈子任务
        if (isRefreshing) {
            refreshJob?.cancel()
            boardJob?.cancel()
        }

        // 如果当前有活跃的刷新任务，则忽略新的刷新请求
        if (refreshJob?.isActive == true) return

        refreshJob = launch {
            // collect() with no action drains the flow, so refreshJob stays active until the flow
            // completes.
            getFeedPresenter().loadFeeds(UserContext.currentUserId(), isRefreshing).collect()
        }
    }


    fun refreshFeed() {
        repository.resetFollowingState()
    }

    fun observeFeedState() = repository.loadHomeFeeds()

    /**
     * A reset clears the repository's no-more flag and cancels the running load, so the next page
     * starts fresh.
     */
    fun loadBoards(reset: Boolean = false) {
        if (reset) {
            repository.setBoardsNoMore(false)
            boardJob?.cancel()
        }

        if (boardJob?.isActive == true) return

        boardJob = launch {
            val response = fetchBoards(UserContext.currentUserId())
            // Each emission from the board flow overwrites locateState with that item's load
            // state.
            response.onEach {
                locateState.value = it.getLoadState()
            }.collect()
        }
    }

    fun fetchBoards(userId: String) =
        repository.loadUserBoards(userId)

    fun fetchMyBoards() = repository.loadFollowingFeeds(UserContext.currentUserId())

    fun fetchPinnedPosts() = repository.loadRegionFeeds()

    /**
     * Replaces the whole state; for example, copy(locateState = SUCCESS) keeps the current
     * regionWordingConfig.
     */
    fun emitUiState(transform: UiState.() -> UiState) {
        uiState.value = uiState.value.transform()
    }

    companion object {
        private var guideShown = false

        private fun onFeedItem(cmvm: HomeCommunityViewModel, item: Any) {
            cmvm.run {
                when (item) {
                    is UserBlockedEvent -> {
                        // The same user id is removed from all four presenters, so no tab keeps
                        // the blocked user's posts.
                        listOf(
                            getFeedPresenter(),
                            getBoardPresenter(),
                            getCommunityPresenter(),
                            getActivityPresenter(),
                        ).forEach { it.removeUserPosts(item.userId()) }
                    }

                    is JoinBoardBusEvent -> {
                        loadBoards(true)
                    }

                    is LikeVoteOP -> {   // 投票&点赞同步
                        // 只更新POST相关
                        if (item.source == ContentType.POST) {
                            listOf(
                                getFeedPresenter(),
                                getBoardPresenter(),
                                getCommunityPresenter(),
                                getActivityPresenter(),
                            ).forEach { it.applyVote(item) }
                        }
                    }
                }
            }
        }
    }

    /**
     * These four presenters are the set that the bus handler and observeFirstLoad iterate.
     */
    fun getFeedPresenter() = repository.communityBoardsTab

    fun getActivityPresenter() = repository.followingFeedTab

    fun getBoardPresenter() = repository.localFeedTab

    fun getCommunityPresenter() = repository.trendingFeedTab

    fun getLoadingFlow() = loadingFlow
    fun getErrorFlow() = errorFlow

    fun getLocateState(): MutableStateFlow<LoadState> = locateState

    /** Calls [onLoaded] once, when the first of the tab's feeds has shown a page, while [owner] lives. */
    fun observeFirstLoad(owner: LifecycleOwner, onLoaded: () -> Unit) {
        owner.lifecycleScope.launch {
            listOf(getFeedPresenter(), getActivityPresenter(), getBoardPresenter(), getCommunityPresenter())
                .map { it.uiStateFlow }.merge()
                .first { it.state == LoadState.SUCCESS || it.state == LoadState.NO_MORE }
            onLoaded()
        }
    }

    private val postsFlow = repository.followingFeedFlow
    fun getPostsFlow() = postsFlow

    private val feedFlow = repository.boardFlow
    fun getFeedFlow() = feedFlow

    fun reloadContent() {
        repository.resetHomeState()

        // The banner and award loads run independently; a banner failure is logged and swallowed,
        // and the award load goes ahead regardless.
        launch {
            try {
                CmsRepository.loadBanner(UserContext.currentUserId())
            } catch (e: Throwable) {
                Logger.logE(TAG, e)
            }
        }

        launch {
            repository.loadAwardPost()
        }
    }

    fun selectBoard(boardId: String) {
        repository.onBoardFollowed(boardId)
    }

    fun handleEvent(event: JoinBoardBusEvent) {
        repository.onBoardEvent(event)
    }


    fun refreshAll() {
        fetchInitialData()
        // locateState is set to SUCCESS right away, without waiting for the loads that
        // fetchInitialData launched.
        emitUiState {
            copy(locateState = LoadState.SUCCESS)
        }
    }
}
