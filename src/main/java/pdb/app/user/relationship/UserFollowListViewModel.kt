/*
 * Backs a screen of a user's following, follower and a third relation list, with keyword search
 * over each. Search requests go into a replaying shared flow, and initRequest starts the one
 * collector that resets paging state on each new request, debounces non-empty keywords and loads
 * the first page into uiState. fetchPagedList then reads the same cursor, request, noMore and
 * results fields to append later pages, so initRequest has to run before paging can return
 * anything. The live lists, status and follow toggling are passed through from the repository.
 */
package pdb.app.user.relationship

import unnamed.launch
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.successState
import pdb.app.common.UserViewModel
import pdb.app.repo.user.UserItem
import pdb.app.wording.R
import unnamed.LoadState
import unnamed.ResultState2
import unnamed.SearchRequest
import unnamed.UserRepo
import unnamed.catchError
import unnamed.handleApiError
import unnamed.safeLaunch
import unnamed.showToast
import unnamed.throwIfHandled
import unnamed.toLoadState

class UserFollowListViewModel : UserViewModel() {
    private val repository = UserRepo()

    // 搜索相关
    private val results = ArrayList<UserItem>()
    /**
     * Replay 1 lets a collector started after fetchLatest still get the latest request, and with
     * one extra slot and DROP_OLDEST, tryEmit never fails; a burst keeps only the newest.
     */
    private val requestFlow = MutableSharedFlow<SearchRequest>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Null means the next query fetches the first page.
     */
    private var nextCursor: String? = null
    /**
     * Set only when a debounced non-empty keyword starts loading, and cleared on every new
     * distinct request; fetchPagedList pages only while it is set.
     */
    private var request: SearchRequest? = null
    /**
     * Once true, fetchPagedList returns the cached results without calling the API.
     */
    private var noMore = false
    private var listUserId: String? = null

    data class UiState(
        val resetSearch: Boolean? = null,
        val searchResults: List<UserItem>? = null,
        val searchState: LoadState? = null,
    )

    /**
     * Every caller here builds a fresh UiState and ignores the receiver, so each update replaces
     * all fields; an ERROR update, for example, sets searchResults back to null.
     */
    private fun emitUpdate(transform: UiState.() -> UiState) {
        uiState.value = uiState.value.transform()
    }

    private fun submitResults(result: List<UserItem>) {
        pageRequest.value = ResultState2(result)
    }

    /// Repo
    val followingLive = repository.followingLive

    val fanLive = repository.fanLive

    val myStatus = repository.observeMyStatus()

    fun fetchFollowingUser(userId: String) =
        repository.observeFollowing(userId)

    fun fetchFanUser(userId: String) =
        repository.observeFans(userId)

    fun fetchLatest(request: SearchRequest) {
        requestFlow.tryEmit(request)
    }

    /**
     * The hint toast appears only when the toggle reports the new relation as "following".
     */
    fun follow(myUid: String, item: UserItem, position: Int) {
        launch {
            val toggle = repository.toggleFollow(myUid, item, position)
            if (toggle == "following") {
                showToast(R.string.open_notification_by_follow_alert_hint)
            }
        }
    }


    // UI
    private val pageRequest = MutableStateFlow(ResultState2<List<UserItem>>())
    val pageRequestFlow: StateFlow<ResultState2<List<UserItem>>> = pageRequest
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState

    /** The user whose lists these are, as [initRequest] loads them. */
    val tabFlow = repository.userInfoLive

    fun initRequest(userId: String) {
        // Kept so later pages query the same user as the first page.
        listUserId = userId
        viewModelScope.launch {
            repository.loadUserInfoCached(userId)
        }
        // 关键词变化时重置分页；非空关键词防抖后请求第一页
        viewModelScope.safeLaunch {
            // Paging state is reset before the debounce, so a stale cursor is never sent with a
            // new keyword. An empty keyword shows an empty list at once and is then filtered out,
            // so it sends no query.
            requestFlow.distinctUntilChanged().onEach {
                request = null
                results.clear()
                noMore = false
                nextCursor = null
                if (it.keyword.isEmpty()) {
                    emitUpdate {
                        UiState(
                            searchResults = results.toList(),
                        )
                    }
                }
            }
                .filter { it.keyword.isNotEmpty() }
                .debounce(350L)
                .map {
                    // After 350 ms without a new keyword only the last one arrives here; typing
                    // "a" then "ab" quickly sends one query for "ab", with nextCursor null.
                    request = it
                    results.clear()

                    // Type 0 queries following, 1 followers, and any other value the friend API.
                    val resultCursor = when (it.type) {
                        0 -> repository.relationApi.queryFollowingUser(
                            userId, nextCursor, it.keyword
                        )

                        1 -> repository.relationApi.queryFollowerUser(
                            userId, nextCursor, it.keyword
                        )

                        else -> repository.friendApi.queryAiFriends(userId, it.keyword, nextCursor)
                    }
                    // The ERROR state is shown before the error is passed on to throwIfHandled.
                    if (handleApiError(resultCursor.error, showToast = false)) {
                        emitUpdate {
                            UiState(
                                searchState = LoadState.ERROR
                            )
                        }
                    }
                    resultCursor.error.throwIfHandled(showToast = false)

                    // The filter guarantees a non-empty keyword at 124, so the else branch runs
                    // only if a newer request cleared request while the query was suspended.
                    if (request?.keyword.isNullOrEmpty().not()) {

                        results += resultCursor.data.result.orEmpty()
                        nextCursor = resultCursor.data.cursor.nextCursor
                        noMore = resultCursor.data.cursor.isNoMore

                        emitUpdate {
                            UiState(
                                searchResults = results.toList(),
                                searchState = results.toLoadState(LoadState.SUCCESS)
                            )
                        }
                    } else {
                        emitUpdate {
                            UiState(searchResults = emptyList(), searchState = results.toLoadState(LoadState.SUCCESS))
                        }
                    }

                }
                .catchError()
                .collectLatest { }
        }
    }

    /**
     * Cold flow: each collection issues at most one page request.
     */
    fun fetchPagedList(): Flow<UiEvent> = flow {
        if (noMore) {
            emit(UiEvent.successState(results))
            return@flow
        }

        val req = request ?: run {
            emit(UiEvent(loadState = LoadState.NONE))
            return@flow
        }

        // Falls back to the signed-in user when initRequest was never called.
        val uid = listUserId ?: userContext.uid
        val resultCursor = when (req.type) {
            // Paging queries the userId passed to initRequest, so pages match the first page.
            0 -> repository.relationApi.queryFollowingUser(
                uid, nextCursor, req.keyword
            )

            1 -> repository.relationApi.queryFollowerUser(
                uid, nextCursor, req.keyword
            )

            else -> repository.friendApi.queryAiFriends(uid, req.keyword, nextCursor)
        }
        resultCursor.error.throwIfHandled(showToast = false)
        // A page whose search was replaced or cleared while it was in flight is dropped.
        if (request !== req) {
            emit(UiEvent(loadState = LoadState.NONE))
            return@flow
        }
        // Cursor and noMore advance before the keyword check, so even a page whose results are
        // dropped moves the cursor.
        nextCursor = resultCursor.data.cursor.nextCursor
        noMore = resultCursor.data.cursor.isNoMore

        if (request?.keyword.isNullOrEmpty().not()) {
            results.addAll(resultCursor.data.result.orEmpty())
            emitUpdate {
                UiState(
                    searchResults = results.toList(),
                )
            }
        } else {
            emit(UiEvent(loadState = LoadState.NONE))
            emitUpdate { UiState(searchResults = emptyList()) }
        }
    }

    /**
     * Fills pageRequest, which is separate from the keyword search results in uiState.
     */
    fun initSearchRequest(userId: String) =
        repository.loadAiFriends(userId, false) {
            submitResults(it)
        }
}
