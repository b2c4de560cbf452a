/*
 * Keeps a board's feed list, with a pinned award post on top, and pages it by cursor. loadBoard
 * records the board id, and fetchPage fetches the pinned post. For three pin sorts, fetchPage puts
 * that post at index 0 of feeds. Each collection of createFeedFlow loads one page. On the first
 * page it shows cached results, then fetches, filters through processFeeds and appends to feeds.
 * It emits only that page, while state publishes the whole accumulated list. reset must run when
 * the sort or range changes, since it clears the feeds, the ad pager and noMore.
 */
package pdb.app.profilebase.board

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import unnamed.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.ui.UiEvent
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.Post
import pdb.app.repo.post.PostReply
import unnamed.AdInserter
import unnamed.BoardRepo
import unnamed.DispatcherHub
import unnamed.GuideRepository
import unnamed.LoadState
import unnamed.Logger3
import unnamed.SortLabels
import unnamed.defaultAdSlots
import unnamed.handleApiError
import unnamed.resolve

@StabilityInferred(parameters = 0)
abstract class BaseBoardViewModel(
    private val fillAds: Boolean = false,
) : BasePostCommentViewModel() {
    /**
     * Set once a page reports no more; createFeedFlow then emits NO_MORE without fetching until
     * reset clears it.
     */
    private var noMore = false
    /**
     * Null means the first page, the only case that reads and saves the cache; the repository gets
     * "" in its place.
     */
    private var cursor: String? = null
    var post: Post? = null
        private set
    val repository = BoardRepo()

    /**
     * While empty, createFeedFlow emits NO_MORE, so loadBoard must run before paging.
     */
    var boardId: String = ""
        private set
    private var sort: String = SortLabels.sortFlagToName(1)
    private var range = "all"
    /**
     * Pages accumulate here; state always receives a toList copy, so later mutation never reaches
     * collectors.
     */
    private val feeds = ArrayList<Any>()
    private val stateFlow = MutableStateFlow(UiEvent())
    val state: StateFlow<UiEvent> = stateFlow
    private val pager = AdInserter(
        10,
        3,
        defaultAdSlots()
    )

    /**
     * Only the request uses the sort argument; the sort field keeps its value until reset.
     */
    fun loadBoard(
        boardId: String,
        sort: String
    ) {
        this.boardId = boardId
        fetchPage(boardId = boardId, sort = sort)
    }

    fun bindLifecycle(
        context: Context,
        lifecycle: Lifecycle
    ) {
    }

    /**
     * Evaluated once, when the first page calls setEnabled, and reused for the view model's life.
     */
    private val canLoad by lazy { !GuideRepository.isFeedsAdDisabled() }

    // Drops the first new item when it repeats the current first feed
    private fun appendFeeds(newFeeds: List<Any>) {
        // Example: feeds starts with post id X and the page starts with X, so only page items from
        // index 1 are added.
        if (newFeeds.isNotEmpty() &&
            (feeds.firstOrNull() as? CommunityPost)?.id() == (newFeeds.firstOrNull() as? CommunityPost)?.id()
        ) {
            feeds.addAll(newFeeds.subList(1, newFeeds.size))
        } else {
            feeds.addAll(newFeeds)
        }
    }

    fun fetchPage(boardId: String, sort: String) {
        launch {
            val r = withContext(DispatcherHub.b()) {
                fetchBoardPost(boardId = boardId, sort = sort)
            }
            // Without post data nothing changes; for sorts outside the three below, post is stored
            // only so processFeeds can filter it.
            r.data?.post?.let {
                post = it.copy(isPinned = true, isAwardPin = true)
                post?.hotReplies?.forEach(PostReply::preParse)
                // Chooses by the sort field, not the sort argument.
                when (this@BaseBoardViewModel.sort) {
                    SortLabels.sortFlagToName(1),
                    SortLabels.sortFlagToLegacyName(1),
                    SortLabels.sortFlagToLegacyName(4) -> {
                        // Keeps the pinned post once, at the top of the feeds
                        if ((feeds.firstOrNull() as? CommunityPost)?.id() == post?.id()) {
                            feeds.removeFirstOrNull()
                        }
                        feeds.add(0, post!!)
                        stateFlow.value = UiEvent(items = feeds.toList())
                    }
                }


            }
        }
    }

    fun createFeedFlow(): Flow<UiEvent> {
        return flow {
            // Covers both a board not yet loaded and a finished list.
            if (boardId.isEmpty() || noMore) {
                emit(UiEvent(items = null, loadState = LoadState.NO_MORE))
                return@flow
            }
            emit(UiEvent(items = null, loadState = LoadState.LOADING))
            pager.setEnabled(canLoad)
            // Each board, sort and range combination gets its own entry, e.g. board "b1", sort
            // "new", range "all" gives "loadSortFeedsFlowb1newall".
            val cacheName = "loadSortFeedsFlow${boardId}${sort}${range}"
            val isFirst = cursor == null
            if (isFirst) {
                val data = withContext(DispatcherHub.b()) {
                    loadFeedsFromCache(true, Cache.Type.RESPONSE, cacheName)
                }
                // The cached page is shown before the network reply with reset set; with fillAds
                // it is padded, then the pager is reset so the network page starts ad placement
                // again.
                if (data != null) {
                    emit(
                        UiEvent(
                            items = if (fillAds) {
                                data.results.toMutableList<Any>().also {
                                    pager.fill(it)
                                    pager.reset()
                                }
                            } else data.results,
                            loadState = LoadState.NONE,
                            reset = isFirst
                        )
                    )
                    // State shows the cached results, but feeds is left untouched.
                    stateFlow.value = UiEvent(items = data.results)
                }
            }
            val result =
                repository.fetchBoardPage(boardId, sort, cursor ?: "", range)
            val baseEntities = withContext(DispatcherHub.a()) {
                processFeeds(result = result, model = this@BaseBoardViewModel, sort = sort)
            }
            // The pinned post is added before the first page so appendFeeds puts it first; if
            // fetchPage has not finished, post is null and nothing is added.
            if (feeds.isEmpty()
                && (sort == SortLabels.sortFlagToName(1)
                        || sort == SortLabels.sortFlagToLegacyName(1)
                        || sort == SortLabels.sortFlagToLegacyName(4))
            ) {
                post?.let { feeds.add(it) }
            }
            // Returns before the cursor moves, so the next collection asks for the same page
            // again.
            if (handleApiError(result.error, showToast = false)) {
                emit(UiEvent(items = null, loadState = LoadState.ERROR))
                return@flow
            }
            // A reply with neither data nor error throws here, and the catch below turns that into
            // ERROR.
            val page = result.data ?: throw IllegalStateException("No board page")
            // The last page is appended without ad filling.
            if (page.cursor.isNoMore) {
                noMore = true
                appendFeeds(baseEntities)
                stateFlow.value = UiEvent(items = feeds.toList())
                emit(
                    UiEvent(
                        items = baseEntities,
                        loadState = feeds.resolve(LoadState.NO_MORE),
                        reset = isFirst
                    )
                )
            } else {
                cursor = page.cursor.nextCursor
                // This local shadows the field, which is why the field is reached through
                // this@BaseBoardViewModel below.
                val feeds = if (fillAds) {
                    baseEntities.toMutableList<Any>().also { pager.fill(it) }
                } else {
                    baseEntities
                }
                appendFeeds(feeds)
                emit(
                    UiEvent(
                        items = feeds,
                        loadState = if (this@BaseBoardViewModel.feeds.isEmpty()) {
                            LoadState.REQUEST_NEXT
                        } else {
                            LoadState.SUCCESS
                        },
                        reset = isFirst
                    )
                )
                stateFlow.value = UiEvent(items = this@BaseBoardViewModel.feeds.toList())
            }
            // Saves the raw page, so cached results later shown have not passed through
            // processFeeds.
            if (isFirst && baseEntities.isNotEmpty()) {
                Cache.save(page, Cache.Type.RESPONSE, cacheName)
            }
        }.catch { e ->
            Logger3.instance.logThrowable(TAG, e)
            // Catches anything thrown in the flow above, including the missing-data case, logs it
            // and ends with ERROR.
            emit(UiEvent(items = null, loadState = LoadState.ERROR))
        }
    }

    fun reset(
        sort: String,
        range: String
    ) {
        this.sort = sort
        // "" is not null, so pages after a reset are not treated as first: no cache read or save.
        cursor = ""
        this.range = range
        feeds.clear()
        pager.reset()
        noMore = false
    }
}
