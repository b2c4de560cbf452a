/*
 * Holds the state of a friends tab: a friend banner and a paged list of profile visitors. Init
 * fetches the banner, picks the visitor sort order, works out from a stored end time whether a
 * reveal is still active, loads the first page and subscribes to user info and the event bus.
 * loadVisitors keeps a cursor and a noMore flag between calls and adds each page to the visitors
 * list. Every change to the visitor state goes through updateVisitor, which publishes a new
 * VisitorState copy.
 */
package pdb.app.inbox.friends

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.common.appendUserId
import pdb.app.im.api.FriendBanner
import pdb.app.im.api.IMAPI
import pdb.app.im.api.getBubbles
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.Visitor
import unnamed.ApiClientProvider
import unnamed.CoinConsumer
import unnamed.CoinFeedItem
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.combineLiveData
import unnamed.LoadState
import unnamed.toLoadState
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.RevealFeedItem
import unnamed.UserApi
import unnamed.VisitorState
import kotlinx.coroutines.Dispatchers

@StabilityInferred(parameters = 0)
class HomeFriendsTabViewModel : UserViewModel() {

    /**
     * Built on the first getApi call and reused after that.
     */
    private val apiLazy: Lazy<UserApi> = lazy { createApi() }
    /**
     * Paging state shared by all loadVisitors calls: while noMore is true, fetches stop until a
     * reset. A null nextCursor requests the first page.
     */
    private var noMore = false
    private var nextCursor: String? = null
    private val bannerLive = MutableLiveData<FriendBanner?>(null)
    private val bannerVisible = MutableLiveData<Boolean>(true)

    /**
     * Emits the banner only when one is loaded and bannerVisible is true. A null visibility counts
     * as hidden, so a loaded banner with visibility false gives null.
     */
    @JvmField
    val visibleBanner: LiveData<FriendBanner?> = combineLiveData(
        bannerLive,
        bannerVisible
    ) { banner: FriendBanner?, isVisible: Boolean? ->
        if (banner != null && isVisible == true) banner else null
    }

    /**
     * Starts non-null because updateVisitor only transforms a non-null current state.
     */
    private val state = MutableLiveData<VisitorState?>(VisitorState(null))

    val stateLive: LiveData<VisitorState?> = state

    private val coinConsumer = CoinConsumer(viewModelScope)
    private val revealStatus = MutableLiveData<RevealFeedItem.Type?>(null)

    val revealStatusLive: LiveData<RevealFeedItem.Type?> = revealStatus

    private val revealed = MutableLiveData<Boolean>(false)

    val revealedLive: LiveData<Boolean> = revealed

    /** Set to open the chat requests page of the chats tab. */
    val openRequestsEvent = MutableLiveData<Unit?>(null)

    // Visitors accumulated across loads
    private val visitors = mutableListOf<Visitor>()

    // Sort order sent with visitor requests
    private var sortOrder: String = "TOP"

    init {
        fetchBanner()
        // Users who prefer the new sort get order "NEW" and the first filter tab selected.
        if (UserContext.prefersNewSort()) {
            sortOrder = "NEW"
            updateVisitor {
                copy(
                    filterTabIndex = 0
                )
            }
        }
        // The stored value is an end time in milliseconds. A positive difference means the reveal
        // has not expired: an end time 5,000 ms ahead gives 5,000 and revealed is true.
        val revealExpired =
            MmkvStore.getLong("giftRevealAllTime".appendUserId()) - System.currentTimeMillis()
        revealed.setValue(revealExpired > 0)
        loadInitialData()
        // The banner is shown only while the user's relationship status id equals the banner
        // status. A null id hides it, and collectLatest drops any stale update.
        launch {
            userContext.userInfo.filterNotNull()
                .map { u -> u.relationshipStatus?.id }
                .collectLatest { id: Int? -> bannerVisible.setValue(id != null && id == FeelingStatus.bannerStatus().status) }
        }
        // Only FeedItem events reach handleFeedItem. Other events are ignored.
        launch {
            EventBus.subscribe { item ->
                if (item is FeedItem) handleFeedItem(item)
            }
        }
    }

    private fun handleFeedItem(item: FeedItem) {
        if (item is CoinFeedItem) {
            coinConsumer.handleFeed(item)
        } else if (item is RevealFeedItem) {
            // Only Received_Reveal stores a new end time, but every RevealFeedItem still updates
            // revealStatus below.
            if (item.type == RevealFeedItem.Type.Received_Reveal) {
                val key = "giftRevealAllTime".appendUserId()
                // Defaults to 24 * 3600 * 1000 = 86,400,000 ms from now. An endTime in the data
                // replaces it only if it is a Long, so an Int value is ignored.
                var endTime = System.currentTimeMillis() + 24 * 3600 * 1000L
                val data = item.data
                if (data != null && data["endTime"] is Long) {
                    endTime = data["endTime"] as Long
                }
                MmkvStore.putLong(key, endTime)
                revealed.setValue(true)
            }
            revealStatus.setValue(item.type)
        }
    }

    private fun fetchBanner() {
        launch {
            // The service is created on the IO dispatcher. Results with a null value are skipped,
            // so the last banner received stays shown.
            val imApi = withContext(Dispatchers.IO) {
                ApiClientProvider.client().create(IMAPI::class.java)
            }
            imApi.getBubbles().collectLatest { result ->
                val value = result.value
                if (value != null) {
                    bannerLive.setValue(value)
                }
            }
        }
    }

    fun loadInitialData() {
        // reactively update key display fields when userInfo changes
        launch {
            // Each non-null user info refreshes unread, covers and the pro flag without touching
            // the loaded visitor list.
            userContext.userInfo.filterNotNull()
                .collectLatest { info ->
                    updateVisitor {
                        copy(
                            unread = info.visitStatus?.unread,
                            covers = info.visitStatus?.latestVisits?.mapNotNull { v -> v.user.coverUrl() },
                            isProUser = info.isProUser()
                        )
                    }
                }
        }
        // Load the first page of visitors
        launch {
            val results = loadVisitors(userContext.userId)
            // The flow is cold, so collect() is what runs the fetch. The emitted value is
            // discarded because observers read stateLive.
            results.collect()
        }
    }

    private fun createApi(): UserApi {
        return ApiClientProvider.client().create(UserApi::class.java)
    }

    fun getApi(): UserApi {
        return apiLazy.value
    }

    fun loadVisitors(userId: String, reset: Boolean = false): Flow<VisitorState?> {
        return flow {
            // Once the server reports no more pages, later calls emit nothing and leave the state
            // untouched; a reset load clears noMore and the cursor and starts from the first
            // page.
            if (reset) {
                noMore = false
                nextCursor = null
            }
            if (!noMore) {
                // LOADING is published before the network call so the UI can show progress.
                updateVisitor {
                    copy(
                        state = LoadState.LOADING
                    )
                }
                val result = withContext(Dispatchers.IO) {
                    getApi().getVisitUsers(
                        userId,
                        nextCursor,
                        sortOrder
                    )
                }
                ErrorHandling.handleApiError(result.error, false)
                // A null data throws here, and the catch below turns that into ERROR without
                // changing the cursor.
                val data = result.data!!
                // The cursor is advanced before the page is merged, so a later call continues from
                // the page after this one.
                noMore = data.cursor.isNoMore
                nextCursor = data.cursor.nextCursor

                // Compatibility labels for the current user's MBTI type
                val mbtiMap = runCatching {
                    val context = UserContext.current()
                    val lsMap = context.userConfigs.value.chatCompatibilityRelations
                    if (lsMap != null) {
                        val key = context.userInfo.value?.mbti()?.uppercase()
                        lsMap[key]
                    } else null
                }.getOrNull()

                // Compose display MBTI labels for this page
                val pageWithMbti = data.results.map { v ->
                    val mbti = v.user.mbti()
                    // For example, "INTJ" with a map entry "Great" gives "INTJ · Great". Without
                    // an entry it gives "INTJ", and a null or empty MBTI gives null.
                    val composed = if (!mbti.isNullOrEmpty()) buildString {
                        append(mbti)
                        mbtiMap?.get(mbti)?.let { lbl ->
                            append(" · ")
                            append(lbl)
                        }
                    } else null
                    v.copy(mbtiWithRelation = composed)
                } ?: emptyList()

                // Accumulate visitors
                if (reset) {
                    visitors.clear()
                }
                visitors.addAll(pageWithMbti)

                // Status handling
                var status = if (noMore) LoadState.NO_MORE else LoadState.SUCCESS
                if (noMore) {
                    status = visitors.toLoadState(status)
                } else {
                    status = visitors.toLoadState(status)
                }

                updateVisitor {
                    // toList publishes a snapshot, so later addAll calls do not change a state
                    // that was already emitted.
                    copy(
                        state = status,
                        visitors = this@HomeFriendsTabViewModel.visitors.toList()
                    )
                }
                // Emits the state just written by updateVisitor.
                emit(state.getValue())
            }
        }.catch { e: Throwable ->
            updateVisitor {
                copy(
                    state = LoadState.ERROR
                )
            }
        }
    }

    fun clearRevealStatus() {
        // Reset after handling so observers don't react to the same reveal again.
        revealStatus.setValue(null)
    }

    /**
     * Applies the transform to the current state. If the state is null it stays null.
     */
    fun updateVisitor(v: VisitorState.() -> VisitorState) {
        val current = state.getValue()
        state.setValue(current?.let { v.invoke(it) })
    }

    /**
     * Runs the coin consumption in viewModelScope, tagged with the source "homeList".
     */
    fun consumeCoin(cid: String, allowConsumeCoins: Boolean = false) {
        launch {
            coinConsumer.consume(
                cid,
                allowConsumeCoins,
                "homeList"
            )
        }
    }
}
