/*
 * Loads a paged feed for one user and merges several sources into one list: a cached first page,
 * network pages, an optional pinned award post and the ad inserter's entries. The list is
 * published as a StateFlow of list plus load state, and each call also returns a Flow of UiEvents.
 * loadFeeds builds a cold flow that reads the cache only for the first page and calls apiLoad with
 * the saved cursor. reload launches and collects that flow. The other methods edit the shared list
 * in place and republish a copy.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.errorOrNoneState
import pdb.app.base.ui.successState
import pdb.app.network.Result
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.community.FeedData
import pdb.app.repo.community.FeedsData
import pdb.app.repo.post.Post
import unnamed.Logger as AppLogger

class FeedLoader(
    private val cacheTag: String,
    private val adsFiller: AdInserter,
    private val awardSourceKey: String? = null,
    private val extraKey: String? = null,
    private val stopWhenEmpty: Boolean = false,
    private val apiLoad: suspend (String?) -> Result<FeedsData>,
    private val itemMapper: ((FeedData) -> FeedData)? = null,
) {
    /**
     * Set true only by refreshing calls, and reset to false on every path that finishes the flow.
     */
    private val isLoadingCache: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = isLoadingCache
    private val uiState: MutableStateFlow<ResultState2<List<Any>>> = MutableStateFlow(ResultState2())
    val uiStateFlow: StateFlow<ResultState2<List<Any>>> = uiState

    /**
     * Holds mixed item types, so every publish passes a toList() copy and collectors never see
     * later in-place edits.
     */
    private val contentList: MutableList<Any> = arrayListOf()
    private var noMore: Boolean = false
    private var cursor: String? = null
    private var loadJob: Job? = null
    var currPost: Post? = null
        private set

    fun loadFeeds(userId: String, isRefreshing: Boolean = false): Flow<UiEvent> {
        val cacheKey = "${cacheTag}_$userId"
        // hasData and readCache are fixed when loadFeeds is called, not when the returned flow is
        // collected.
        val hasData = contentList.isNotEmpty()
        if (isRefreshing) {
            isLoadingCache.value = true
        }
        // The cache is only read when loading the first page
        val readCache = !hasData && cursor.isNullOrEmpty()
        return flow {
            // Once noMore is set, calls skip the network until reset clears it.
            if (noMore) {
                isLoadingCache.value = false
                emit(UiEvent(null, LoadState.NO_MORE))
                uiState.value = ResultState2(contentList.toList(), contentList.toLoadState(LoadState.NO_MORE))
                return@flow
            }
            uiState.value = ResultState2(contentList.toList(), LoadState.LOADING)
            emit(UiEvent(null, LoadState.LOADING))
            if (readCache) {
                val data = Cache.loadFromCache<List<FeedData>>(
                    Cache.Type.RESPONSE,
                    cacheKey,
                    withLRU = true
                )
                if (data != null) {
                    // Cached items are shown at once, but on the first page they are cleared when
                    // the network page arrives, so they only fill the screen meanwhile.
                    contentList.addAll(data)
                    adsFiller.fill(contentList)
                    adsFiller.reset()
                    uiState.value = ResultState2.successStateOf(contentList.toList())
                    emit(UiEvent.successState(data))
                }
            }
            val result = apiLoad.invoke(cursor)
            if (handleApiError(result.error)) {
                isLoadingCache.value = false
                uiState.value = ResultState2(contentList.toList(), LoadState.ERROR)
                emit(UiEvent.errorOrNoneState(readCache && contentList.isNotEmpty()))
                return@flow
            }
            // A success result without data throws, and the catch below turns that into an ERROR
            // state.
            val page = result.data ?: throw IllegalStateException("No feed page")
            cursor = page.cursor.nextCursor
            noMore = page.cursor.isNoMore
            if (readCache) {
                contentList.clear()
                adsFiller.reset()
            }
            // The list is empty only before the first page's items are added, so the award post is
            // fetched at most once per fresh load. runCatching swallows its failures, so the feed
            // still loads.
            if (contentList.isEmpty() && awardSourceKey != null) {
                kotlin.runCatching {
                    fetchAwardPost(awardSourceKey)
                }
            }
            // With a mapper, items with the pinned post's id are dropped so it is not shown twice.
            // For example, pinned id "a" and page [a, b] give mapped [b]. Without a mapper,
            // results are used as they are.
            val newList = itemMapper?.let { mapper ->
                page.results.filter { currPost == null || it.id != currPost?.id }.map(mapper)
            } ?: page.results
            withContext(Dispatchers.Default) {
                for (item in newList) {
                    item.hotReplies?.forEach { reply -> reply.preParse() }
                }
            }
            contentList.addAll(newList)
            adsFiller.fill(contentList)
            isLoadingCache.value = false
            var dataState = contentList.toLoadState(if (noMore) LoadState.NO_MORE else LoadState.SUCCESS)
            // With stopWhenEmpty, an empty list after the first page forces NO_MORE even if the
            // server returned a next cursor.
            if (noMore || (stopWhenEmpty && contentList.isEmpty())) {
                noMore = true
                dataState = LoadState.NO_MORE
            }
            uiState.value = ResultState2(contentList.toList(), dataState)
            emit(UiEvent(newList, dataState))
            // Only the first page is saved, under the same key it is read from.
            if (readCache) {
                Cache.save(newList, Cache.Type.RESPONSE, cacheKey)
            }
        }.catch {
            AppLogger.logThrowable("Feeds", it)
            isLoadingCache.value = false
            emit(UiEvent.errorOrNoneState(readCache && contentList.isNotEmpty()))
            uiState.value = ResultState2(contentList.toList(), LoadState.ERROR)
        }
    }

    fun reload(coroutineScope: CoroutineScope, userId: String, isRefreshing: Boolean) {
        if (isRefreshing) {
            // A refresh cancels the running job; a non-refresh call while a job is active is
            // ignored.
            loadJob?.cancel()
        }
        if (loadJob?.isActive == true) {
            return
        }

        loadJob = coroutineScope.launch {
            loadFeeds(userId, isRefreshing).collect()
        }
    }

    private suspend fun fetchAwardPost(source: String) {
        val result = withContext(Dispatchers.IO) {
            val api = ApiClientProvider.retrofit.create(AwardApi::class.java)
            val resp = api.getSourceAwardPin(source, "")
            throwIfError(resp.error, false)
            resp
        }
        result.data?.post?.copy(
            isTopAd = true,
            isPinned = true,
        )?.also {
            currPost = it
            currPost?.hotReplies?.forEach { reply -> reply.preParse() }
            prependPost(currPost!!)
        }
    }

    fun prependPost(post: Post) {
        // Only the first element is compared, so a post that sits further down can still be added
        // again at the top.
        if ((contentList.firstOrNull() as? Post)?.id != post.id) {
            contentList.add(0, post)
            uiState.value = uiState.value.copy(result = contentList.toList())
        }
    }

    fun applyVote(likeVoteOP: LikeVoteOP) {
        var idx: Int? = null
        // The given position is used if it still holds the same id. Otherwise the list is searched
        // by id, but only when sourceId is non-empty. For example, a stale position with an empty
        // sourceId updates nothing.
        if (likeVoteOP.position >= 0 && (contentList.elementAtOrNull(likeVoteOP.position) as? CommunityPost)?.id() == likeVoteOP.id) {
            idx = likeVoteOP.position
        } else if (likeVoteOP.sourceId?.isNotEmpty() == true) {
            val temp = contentList.indexOfFirst { (it as? CommunityPost)?.id() == likeVoteOP.id }
            if (temp >= 0) idx = temp
        }

        if (idx != null) {
            (contentList.elementAtOrNull(idx) as? CommunityPost)?.updateVote(likeVoteOP.voteType)
            // Publishes SUCCESS whatever the previous load state was.
            uiState.value = ResultState2.successStateOf(contentList.toList())
        }
    }

    fun removeUserPosts(uid: String) {
        // removeAll returns true only if something was removed, so nothing is republished
        // otherwise.
        if (contentList.removeAll { (it as? CommunityPost)?.authorUserId() == uid }) {
            uiState.update {
                it.copy(result = contentList.toList())
            }
        }
    }

    /**
     * With the list empty and cursor null, the next loadFeeds reads the cache again. currPost,
     * uiState, the ad inserter and loadJob are left untouched.
     */
    fun reset() {
        noMore = false
        cursor = null
        contentList.clear()
    }
}
