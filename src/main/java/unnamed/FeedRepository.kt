/*
 * Keeps the home, following and region feed lists and the user's board list in memory, pages them
 * by cursor from the network and publishes copies through StateFlows. Each load function returns a
 * cold Flow. It emits a loading event, seeds an empty list from the response cache, fetches the
 * next page and appends it. It then runs the paired AdInserter over the list and saves the first
 * page back to the cache. Cursors, no-more flags and item lists persist across calls, so the reset
 * functions must run before paging restarts from the top. Pinned posts from the award loaders are
 * kept and put back at the top whenever a list restarts empty.
 */
package unnamed


import android.util.ArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.errorOrNoneState
import pdb.app.base.ui.loading
import pdb.app.base.ui.successState
import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.board.Board
import pdb.app.repo.community.FeedData
import pdb.app.repo.community.FeedsData
import pdb.app.repo.post.Post
import unnamed.MmkvStore.INSTANCE as PreferenceStore

class FeedRepository {
    /**
     * Computed once on first read; the board loader's error handler uses it as the log tag.
     */
    private val tagLazy = lazy { javaClass.simpleName }
    val logTag: String get() = tagLazy.value

    // 延迟初始化 API
    private val feedApiLazy = lazy { AppComponent.retrofit().create(FeedApi::class.java) }
    val feedApi: FeedApi get() = feedApiLazy.value

    private val boardApiLazy = lazy { AppComponent.retrofit().create(BoardApi::class.java) }
    val boardApi: BoardApi get() = boardApiLazy.value

    /**
     * True while no user is logged in; loadHomeFeeds uses it to switch the home ad inserter on or
     * off.
     */
    val isLoginRequired: Boolean get() = !UserContext.isLoggedIn()

    // 状态变量
    var currentPost: Post? = null
        private set
    /**
     * Pinned region post, set by loadAwardPostGroup and put back at index 0 whenever the region
     * list restarts empty.
     */
    var awardPost: Post? = null
        private set
    /**
     * "0" marks the first home page and an empty string marks the end. After a response with an
     * empty nextCursor, the next loadHomeFeeds call emits NO_MORE without a request. The other
     * cursors use null for the first page instead.
     */
    private var homeCursor: String = "0"
    private var regionCursor: String? = null
    private var feedCursor: String? = null
    private var boardCursor: String? = null

    /**
     * Each holds a copy of the matching item list, never the list itself, so collectors get a
     * snapshot that later appends don't change.
     */
    private val homeFeedState = MutableStateFlow(ResultState2<List<Any>>())
    private val regionFeedState = MutableStateFlow(ResultState2<List<Any>>())
    private val followingFeedState = MutableStateFlow(ResultState2<List<Any>>())
    private val boardState = MutableStateFlow<List<BoardBase>>(emptyList())

    /**
     * Once set, the matching loader emits NO_MORE at once on every call until its reset function
     * clears the flag.
     */
    private var regionNoMore = false
    private var followNoMore = false
    private var boardsNoMore = false

    val homeFeedFlow: StateFlow<ResultState2<List<Any>>> = homeFeedState
    val regionFeedFlow: StateFlow<ResultState2<List<Any>>> = regionFeedState
    val followingFeedFlow: StateFlow<ResultState2<List<Any>>> = followingFeedState
    val boardFlow: StateFlow<List<BoardBase>> = boardState

    /**
     * Backing lists that accumulate every loaded page; only the loaders, the add*Post functions
     * and the reset functions change them.
     */
    private val homeItems = ArrayList<Any>()
    private val followingItems = ArrayList<Any>()
    private val regionItems = ArrayList<Any>()
    private val boardItems = ArrayList<BoardBase>()
    /**
     * Ids of boards followed in this session; loadUserBoards reports zero unread for these. Only
     * resetHomeState clears it.
     */
    private val followedBoardIds = ArraySet<String>()

    // AdInserter 实例
    val communityBoardsTab = FeedLoader(
        cacheTag = "homeCommBoardsFeed",
        adsFiller = AdInserter(startIndex = 3),
        awardSourceKey = "follow_boards",
        extraKey = "boardFeed",
        apiLoad = { cursor -> feedApi.getFollowBoardsFeeds(cursor.orEmpty()) },
        itemMapper = { feed -> feed.copy(showQuoteBoard = true) },
    )

    /**
     * Each tab loader pairs a cache tag, an AdInserter starting at index 3, a cursor-based API
     * call and a mapper that sets showQuoteBoard on every feed.
     */
    val localFeedTab = FeedLoader(
        cacheTag = "homeCommLocalFeed",
        adsFiller = AdInserter(startIndex = 3),
        awardSourceKey = "region_feed",
        extraKey = "localScene",
        apiLoad = { cursor -> feedApi.getHomeRegionFeeds(cursor.orEmpty()) },
        itemMapper = { feed -> feed.copy(showQuoteBoard = true) },
    )

    val trendingFeedTab = FeedLoader(
        cacheTag = "homeCommTrendingFeed",
        adsFiller = AdInserter(startIndex = 3),
        awardSourceKey = "community_feed",
        extraKey = "trendingFeed",
        apiLoad = { cursor -> feedApi.getHomeFeeds(cursor) },
        itemMapper = { feed -> feed.copy(showQuoteBoard = true) },
    )

    /**
     * The only tab configured without an awardSourceKey.
     */
    val followingFeedTab = FeedLoader(
        cacheTag = "homeCommFollowingFeed",
        adsFiller = AdInserter(startIndex = 3),
        awardSourceKey = null,
        extraKey = "followFeed",
        apiLoad = { cursor -> feedApi.getFollowFeeds(cursor.orEmpty()) },
        itemMapper = { feed -> feed.copy(showQuoteBoard = true) },
    )

    /**
     * Ad inserters used by the load functions below: filled after each append, and reset when
     * cached entries are loaded or replaced.
     */
    private val homeCache = AdInserter(startIndex = 3)
    private val followingCache = AdInserter(startIndex = 3)
    private val regionCache = AdInserter(startIndex = 3)

    /** 加载首页置顶帖子 */
    suspend fun loadAwardPost() {
        // The request runs on IO. A returned post is stored as pinned and top-ad, its hot replies
        // are pre-parsed and it goes to the top of the home list. A missing post leaves
        // currentPost unchanged.
        val dispatcher = Dispatchers.IO
        val result = withContext(dispatcher) { fetchCommunityFeedAction() }
        result.data?.post?.let {
            currentPost = it.copy(isPinned = true, isTopAd = true)
            currentPost?.hotReplies?.forEach { reply -> reply.preParse() }
            addHomeFeedPost(currentPost!!)
        }
    }

    /** 加载关注动态 */
    fun loadFollowingFeeds(uid: String): Flow<UiEvent> {
        // Keyed by uid so one user's cached feeds are never read for another.
        val cacheKey = "homeFollowingFeeds_$uid"
        // Evaluated when the Flow is built, not when it is collected. Only a call made with an
        // empty list and no cursor reads the cache and later overwrites it.
        val useCache = followingItems.isEmpty() && feedCursor.isNullOrEmpty()

        return flow {
            if (followNoMore) {
                emit(UiEvent(null, LoadState.NO_MORE))
                return@flow
            }
            emit(UiEvent(null, LoadState.LOADING))

            if (useCache) {
                val dispatcher = Dispatchers.IO
                // Cache read runs on IO; null means nothing cached, and the list waits for the
                // network page.
                val cachedFeeds = withContext(dispatcher) { readFollowingFeedsFromCache(true, Cache.Type.RESPONSE, cacheKey) }
                if (cachedFeeds != null) {
                    followingItems.addAll(cachedFeeds)
                    regionCache.fill(followingItems)
                    regionCache.reset()
                    followingFeedState.value = ResultState2.successStateOf(cachedFeeds)
                    emit(UiEvent.successState(cachedFeeds))
                }
            }

            val result = feedApi.getFollowFeeds(feedCursor.orEmpty())
            // A handled error ends the flow before the cursor moves, passing whether the list
            // already holds cached items, so a retry asks for the same page.
            if (ErrorChannel.handleApiError(result.error)) {
                emit(UiEvent.errorOrNoneState(useCache && followingItems.isNotEmpty()))
                return@flow
            }

            // Data is taken as non-null once no error was reported; the cursor and no-more flag
            // advance before any item is added.
            val feedsData = result.data!!
            feedCursor = feedsData.cursor.nextCursor
            followNoMore = feedsData.cursor.isNoMore

            // The fresh first page replaces the cached entries seeded above, which are cleared
            // here rather than kept as duplicates.
            if (useCache) {
                followingItems.clear()
                regionCache.reset()
            }

            val feeds = feedsData.results.map { feed ->
                feed.copy(showQuoteBoard = true)
            }

            val dispatcher = Dispatchers.Default
            // Reply pre-parsing is CPU work, so it runs on Default before the items reach the
            // list.
            withContext(dispatcher) { preParseFollowingFeedReplies(feeds) }

            followingItems.addAll(feeds)
            regionCache.fill(followingItems)
            followingFeedState.value = ResultState2.successStateOf(followingItems.toList())
            // The event carries only the new page, while the state flow holds the whole list.
            emit(UiEvent(feeds, loadStateOf(followingItems, if (followNoMore) LoadState.NO_MORE else LoadState.SUCCESS)))

            // Only the first page is saved, so the cache always mirrors the latest first page.
            if (useCache) {
                Cache.save(feeds, Cache.Type.RESPONSE, cacheKey)
            }
        }.catch { handleFollowingFeedLoadError(this@FeedRepository, useCache, it) }
    }

    /** 加载首页数据 */
    fun loadHomeFeeds(): Flow<UiEvent> {
        // Example: the first call sees "0" and an empty list, so it uses the cache. With
        // nextCursor "abc" the next call sends "abc" and skips the cache.
        val useCache = homeItems.isEmpty() && homeCursor == "0"
        val cacheKey = "homeFeeds"

        return flow {
            if (homeCursor.isEmpty()) {
                emit(UiEvent(null, LoadState.NO_MORE))
                return@flow
            }
            emit(UiEvent(null, LoadState.LOADING))

            // Rechecked on every collection, so a login between loads changes whether ads are
            // inserted.
            homeCache.setEnabled(isLoginRequired)
            if (useCache) {
                val dispatcher = Dispatchers.IO
                val cachedFeeds = withContext(dispatcher) { readFeedsFromCache(true, Cache.Type.RESPONSE, cacheKey) }
                if (cachedFeeds != null) {
                    homeItems.addAll(cachedFeeds)
                    homeCache.fill(homeItems)
                    homeFeedState.value = ResultState2.successStateOf(homeItems.toList())
                    homeCache.reset()
                    emit(UiEvent.successState(homeItems.toList()))
                }
            }

            val result = feedApi.getHomeFeeds(homeCursor)
            if (ErrorChannel.handleApiError(result.error)) {
                emit(UiEvent.errorOrNoneState(useCache && homeItems.isNotEmpty()))
                return@flow
            }

            val feedsData = result.data!!
            homeCursor = feedsData.cursor.nextCursor
            if (useCache) {
                homeCache.reset()
                homeItems.clear()
            }

            // The list is empty here after the cached entries were cleared or after
            // resetHomeState. The pinned currentPost is then put back at index 0, ahead of the new
            // page.
            if (homeItems.isEmpty()) {
                currentPost?.let { addHomeFeedPost(it) }
            }

            val feeds = feedsData.results
            val dispatcher = Dispatchers.Default
            withContext(dispatcher) { preParseFeedReplies(feeds) }

            homeItems.addAll(feeds)
            homeCache.fill(homeItems)
            homeFeedState.value = ResultState2.successStateOf(homeItems.toList())
            // No-more comes from the response flag here; later calls rely on the empty-cursor
            // guard above.
            emit(UiEvent(feeds, loadStateOf(homeItems, if (feedsData.cursor.isNoMore) LoadState.NO_MORE else LoadState.SUCCESS)))

            if (useCache) {
                Cache.save(feeds, Cache.Type.RESPONSE, cacheKey)
            }
        }.catch { handleFeedLoadError(this@FeedRepository, useCache, it) }
    }

    /** 加载同城数据 */
    fun loadRegionFeeds(): Flow<UiEvent> {
        // Same build-time rule as the following feed: the cache is used only with an empty list
        // and a null or empty cursor.
        val useCache = regionItems.isEmpty() && regionCursor.isNullOrEmpty()
        val cacheKey = "homeRegionFeeds"

        return flow {
            if (regionNoMore) { // 没有更多
                emit(UiEvent(null, LoadState.NO_MORE))
                return@flow
            }
            emit(UiEvent(null, LoadState.LOADING))

            if (useCache) {
                val dispatcher = Dispatchers.IO
                val cachedFeedItems = withContext(dispatcher) { readFeedsFromCache(true, Cache.Type.RESPONSE, cacheKey) }
                if (cachedFeedItems != null) {
                    regionItems.addAll(cachedFeedItems)
                    followingCache.fill(regionItems)
                    followingCache.reset()
                    regionFeedState.value = ResultState2.successStateOf(regionItems.toList())
                    emit(UiEvent.successState(cachedFeedItems))
                }
            }

            val result = feedApi.getHomeRegionFeeds(regionCursor.orEmpty())
            // api 处理
            if (ErrorChannel.handleApiError(result.error)) {
                // The region list holds cached items only when the cache was read this call and
                // returned entries.
                val success = useCache && regionItems.isNotEmpty()
                emit(UiEvent.errorOrNoneState(success))
                return@flow
            }

            val feedsData = result.data!!
            regionCursor = feedsData.cursor.nextCursor
            if (useCache) {
                followingCache.reset()
                regionItems.clear()
            }

            // Mirrors the home list: the pinned awardPost returns to the top when the list
            // restarts empty.
            if (regionItems.isEmpty()) { // 如果列表为空
                awardPost?.let { addRegionFeedPost(it) }
            }

            val feedItems = feedsData.results
            val dispatcher = Dispatchers.Default
            withContext(dispatcher) { preParseOtherFeedReplies(feedItems) }

            regionItems.addAll(feedItems)
            followingCache.fill(regionItems)

            // Example: a nextCursor of null or "" ends paging. regionNoMore is set, this page is
            // reported as NO_MORE and every later call short-circuits.
            val loadState = if (!regionCursor.isNullOrEmpty()) {
                regionItems.toLoadState(LoadState.SUCCESS)
            } else {
                regionNoMore = true
                LoadState.NO_MORE
            }
            // Unlike the other lists, the state keeps the computed load state instead of a plain
            // success state.
            regionFeedState.value = ResultState2(regionItems.toList(), loadState)
            emit(UiEvent(feedItems, loadState))

            if (useCache) {
                Cache.save(feedItems, Cache.Type.RESPONSE, cacheKey)
            }
        }.catch {
            // Any upstream exception is logged and becomes an error event; the cursor and items
            // keep their last values.
            Logger3.instance.logThrowable("Feeds", it)
            emit(UiEvent.errorOrNoneState(useCache && regionItems.isNotEmpty()))
        }
    }

    /** 加载用户加入的板块列表 */
    fun loadUserBoards(uid: String): Flow<UiEvent> = flow {
        // Unlike the feed loaders, every check here runs when the Flow is collected.
        if (isBoardsNoMore()) {
            emit(UiEvent(null, LoadState.NO_MORE))
            return@flow
        }
        emit(UiEvent.loading())

        val cacheKey = "userFollowedBoards_$uid"
        val trendingImageKey = "trendingBoardImage"

        // The cache is read whenever the board list is empty, whatever the cursor holds.
        val useCache = boardItems.isEmpty()
        if (useCache) {
            // The explore entry is shown with the image saved on the last run, so it appears
            // before the network answers.
            val trendingImage = PreferenceStore.getString(trendingImageKey)
            if (trendingImage != null) {
                boardItems.add(ExploreBoardItem(trendingImage))
            }

            val dispatcher = Dispatchers.IO
            val cachedBoards = withContext(dispatcher) { readBoardsFromCache(true, Cache.Type.RESPONSE, cacheKey) }
            if (cachedBoards != null) {
                boardItems.addAll(cachedBoards)
            }

            // Publishes early only if the saved image or the cache produced entries.
            if (boardItems.isNotEmpty()) {
                boardState.value = boardItems.toList()
            }
        }

        val result = boardApi.getUserBoards(boardCursor)
        if (ErrorChannel.handleApiError(result.error, false)) {
            emit(UiEvent.errorOrNoneState())
            return@flow
        }

        val boardData = result.data!!
        // A null cursor means the first page. The explore entry at index 0 is replaced by one with
        // the fresh image, and that image is saved for the next start, null included.
        if (boardCursor == null) { // 首次加载
            val trendingImage = boardData.trendingImage?.picURL
            if (boardItems.firstOrNull() is ExploreBoardItem) {
                boardItems.removeFirst()
            }

            boardItems.add(0, ExploreBoardItem(trendingImage))
            PreferenceStore.putString(trendingImageKey, trendingImage)
        }

        boardCursor = boardData.cursor.nextCursor
        // Paging ends on either an empty cursor or an empty page, so an empty page that still has
        // a cursor is not requested again.
        if (boardCursor.isNullOrEmpty() || boardData.boards.isEmpty()) {
            setBoardsNoMore(true)
        }

        // This runs only after the request succeeded, so on failure the cached boards stay in the
        // list.
        if (useCache) {
            // 只保留热门板块入口，移除缓存中的板块
            boardItems.removeAll { it !is ExploreBoardItem }
        }

        val boardsData = boardData.boards.map {
            // Example: a board whose unreadCount() is 5 gets new = 5, but if its id was passed to
            // onBoardFollowed it gets 0. A null count becomes 0.
            val unreadCount = if (!followedBoardIds.contains(it.id)) {
                it.unreadCount() ?: 0
            } else 0
            it.copy(new = unreadCount)
        }

        boardItems.addAll(boardsData)
        val loadState = if (isBoardsNoMore()) LoadState.NO_MORE else LoadState.SUCCESS
        // Emits the new boards before publishing the full list to boardState.
        emit(UiEvent(boardsData, boardItems.toLoadState(loadState)))
        boardState.value = boardItems.toList()

        if (useCache) {
            // Only the boards from the first request are saved under the uid key.
            Cache.save(boardsData, Cache.Type.RESPONSE, cacheKey)
        }
    }.catch {
        // Any upstream exception is logged and reported as an error event without changing the
        // cursor.
        Logger3.instance.logThrowable(logTag, it)
        emit(UiEvent.errorOrNoneState())
    }

    /** 加载同城置顶帖子 */
    suspend fun loadAwardPostGroup() {
        val dispatcher = Dispatchers.IO
        val result = withContext(dispatcher) { fetchCommunityFeedAction() }
        result.data?.post?.let {
            awardPost = it.copy(isPinned = true, isTopAd = true)
            awardPost?.hotReplies?.forEach { reply -> reply.preParse() }
            addRegionFeedPost(awardPost!!)
        }
    }

    /**
     * Plain pass-through with no stored state; the caller keeps its own cursor.
     */
    suspend fun requestFeedPage(cursor: String?, since: String?, dim: String?, topicName: String?, sortType: Int): Result<FeedsData> = feedApi.getFeedPage(cursor, since, dim, topicName, sortType)

    /** 清除板块未读数 */
    fun onBoardFollowed(boardId: String) {
        // ArraySet.add returns false for a repeat id, so repeat calls change and publish nothing.
        // The id is recorded even when the board isn't listed yet, so a later load shows zero for
        // it.
        if (followedBoardIds.add(boardId)) {
            val index = boardItems.indexOfFirst { it is Board && it.id == boardId }
            if (index >= 0) {
                boardItems[index] = (boardItems[index] as Board).copy(new = 0)
            }
            boardState.value = boardItems.toList()
        }
    }

    /** 移除与事件对应的板块条目 */
    fun onBoardEvent(event: JoinBoardBusEvent) {
        // Only state 0 removes entries, matching those of type BoardState with the event's board
        // id. Any other state leaves the list untouched.
        if (event.state == 0) {
            boardItems.removeAll { it is BoardState && it.id == event.boardId }
            boardState.value = boardItems.toList()
        }
    }

    /** 向首页列表顶部添加一条帖子，已在首位时跳过 */
    fun addHomeFeedPost(post: Post) {
        // Only the first item is compared, so a first item that is not a Post, or has another id,
        // lets the post in.
        val firstPostId = (homeItems.firstOrNull() as? Post)?.id
        if (firstPostId != post.id) {
            homeItems.add(0, post)
            // Keeps the current load state and replaces only the result list.
            homeFeedState.value = homeFeedState.value.copy(result = homeItems.toList())
        }
    }

    /** 向同城列表顶部添加一条帖子，已在首位时跳过 */
    fun addRegionFeedPost(post: Post) {
        val firstPostId = (regionItems.firstOrNull() as? Post)?.id
        if (firstPostId != post.id) {
            regionItems.add(0, post)
            regionFeedState.value = regionFeedState.value.copy(result = regionItems.toList())
        }
    }

    /**
     * Also resets the board cursor, board list, board no-more flag and followed ids. Pinned posts,
     * ad inserters and published states are left as they are.
     */
    fun resetHomeState() {
        boardCursor = null
        boardsNoMore = false
        homeCursor = "0"
        homeItems.clear()
        boardItems.clear()
        followedBoardIds.clear()
    }

    /**
     * Published following state is not cleared here; it changes on the next successful load.
     */
    fun resetFollowingState() {
        followNoMore = false
        feedCursor = null
        followingItems.clear()
    }

    fun resetRegionState() {
        regionItems.clear()
        regionCursor = null
        regionNoMore = false
    }

    /**
     * Returns the live backing list, so later loads change what the caller holds.
     */
    fun getHomeItems(): List<Any> = homeItems

    fun getFollowingItems(): List<Any> = followingItems

    /**
     * Checked by loadUserBoards before each request; set when paging ends and cleared by
     * resetHomeState.
     */
    fun isBoardsNoMore(): Boolean = boardsNoMore

    fun setBoardsNoMore(noMore: Boolean) {
        boardsNoMore = noMore
    }

}
