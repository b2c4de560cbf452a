/*
 * Drives a nearby-users screen. All screen data lives in one NearbyScreenState flow. Collectors
 * started in init fill it with compatibility relations and the viewer's own profile, while
 * loadUsers pages users from the nearby API by cursor and appends them as display items. A second
 * flow, pageState, is derived from the refreshing LiveData and that state. Whenever pageState
 * settles on NONE with no users, it starts the first load. startChat, markLiked and reset write to
 * the same state flow, and cursor, endReached and chatSource are plain fields that the loads,
 * chats and likes share.
 */
package pdb.app.user.irl.feed

import unnamed.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showText
import pdb.app.base.toast.showTextRes
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.user.OnlineLikeUserBody
import pdb.app.repo.user.User
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.IrlFeedViewModel
import unnamed.LoadState
import unnamed.NearbyApi
import unnamed.NearbyRefreshEvent
import unnamed.NearbyScreenState
import unnamed.NearbyStateHolder
import pdb.app.user.irl.SortMode
import unnamed.AnalyticsTracker
import unnamed.UserApi
import unnamed.UserHolder
import unnamed.UserNameFormatter
import unnamed.requestApi
import unnamed.connectChat
import unnamed.previewUrl
import unnamed.toColor
import unnamed.toLoadState

class NearbyViewModel : UserViewModel() {
    /**
     * Single source of screen state; every writer goes through update with copy, so collectors
     * each change only their own fields of the latest value.
     */
    private val state = MutableStateFlow(NearbyScreenState())
    val stateView: StateFlow<NearbyScreenState> = state

    /**
     * Written only by the page-mode collector in init.
     */
    private val pageState = MutableStateFlow(SortMode.NONE)
    val pageStateView: StateFlow<SortMode> = pageState

    /**
     * While this is false, the page-mode collector keeps the page at REQUIRE_LOCATION.
     */
    val refreshing = MutableLiveData(false)

    /**
     * Next-page cursor from the last response; null makes the next request fetch the first page,
     * and a refresh resets it.
     */
    private var cursor: String? = null
    private var endReached = false

    /**
     * Last non-null chat source from the nearby API; startChat passes it on and likeUser requires
     * it to be set.
     */
    private var chatSource: String? = null

    init {
        launch {
            // Looks up the relation entry keyed by the viewer's MBTI and emits only when config,
            // user info and that entry are all non-null; the description link is read from the
            // config current at that moment.
            userContext.configs
                .map { it.chatCompatibilityRelations }
                .filterNotNull()
                .combine(userContext.userInfo.filterNotNull().map { it.mbti() }.filterNotNull()) { a, b -> a[b] }
                .filterNotNull()
                .collectLatest { relationMap ->
                    state.update {
                        val link = userContext.configs.value.urlConfig?.nearbyListDescriptionLink
                        it.copy(relationMap = relationMap, nearbyListDescriptionLink = link)
                    }
                }
        }
        launch {
            // The cover is the first IRL preview in the feed, falling back to the user's own cover
            // when the feed is null or has no IRLs.
            userContext.userInfo.filterNotNull()
                .combine(userContext.getViewModel(IrlFeedViewModel::class.java).feedFlow) { userInfo, feed ->
                    val cover = feed?.irls?.firstOrNull()?.previewUrl() ?: userInfo.coverUrl()
                    UserHolder(userInfo, cover)
                }
                .collectLatest { info ->
                    state.update {
                        // blurred stays null until a load response sets it; after that each
                        // profile change recomputes it as true for non-pro users and false for pro
                        // users.
                        val blurred = if (it.blurred != null) {
                            !info.user.isProUser()
                        } else {
                            null
                        }
                        it.copy(myProfile = info, blurred = blurred)
                    }
                }
        }
        launch {
            // With refreshing true and a location present, an empty list maps its load state to
            // ERROR, EMPTY or LOADING, and anything else gives NONE; e.g. refreshing true, no
            // users, loadState SUCCESS gives NONE and triggers a load.
            combine(refreshing.asFlow(), state) { r, s ->
                if (r && !s.emptyLocation) {
                    when {
                        s.users.isEmpty() && s.loadState == LoadState.ERROR -> SortMode.ERROR
                        s.users.isEmpty() && s.loadState == LoadState.EMPTY -> SortMode.EMPTY
                        s.users.isEmpty() && s.loadState == LoadState.LOADING -> SortMode.LOADING
                        else -> SortMode.NONE
                    }
                } else {
                    SortMode.REQUIRE_LOCATION
                }
            }
                .collectLatest { state ->
                    pageState.value = state
                    // Repeated NONE emissions are held back by the active-job guard in loadUsers.
                    if (state == SortMode.NONE && stateView.value.users.isEmpty()) {
                        loadUsers()
                    }
                }
        }
        launch {
            // Any NearbyRefreshEvent on the bus forces a full refresh.
            EventBus.collect { event ->
                if (event is NearbyRefreshEvent) {
                    loadUsers(refresh = true)
                }
            }
        }
    }

    private fun logError(throwable: Throwable?) {
        throwable?.let { ErrorHandling.showError(it) }
    }

    /**
     * Runs when a chat job completes, so the loading marker clears even when the job was cancelled
     * or failed.
     */
    private fun removeLoadingUser(userId: String, it: Throwable?) {
        state.update {
            it.copy(startingChatIds = it.startingChatIds - userId)
        }
    }

    private var chatJob: Job? = null

    fun startChat(userId: String) {
        // Only one chat start runs at a time; cancelling the previous one fires its completion
        // handler, which clears that user's id.
        chatJob?.cancel()
        chatJob = launch {
            connectChat(
                targetUserId = userId,
                onState = { loadState ->
                    state.update {
                        // LOADING adds the id to startingChatIds, and any other state removes it.
                        val chatIds = if (loadState == LoadState.LOADING) {
                            it.startingChatIds + userId
                        } else {
                            it.startingChatIds - userId
                        }
                        it.copy(startingChatIds = chatIds)
                    }
                },
                chatSource = chatSource,
            ) {
                AnalyticsTracker.logEvent("meetNearbyUserChat")
                false
            }
        }.apply {
            invokeOnCompletion { removeLoadingUser(userId, it) }
        }
    }

    private var loadJob: Job? = null

    /**
     * A refresh cancels the running load and clears the cursor and end flag; a plain call appends
     * the next page.
     */
    fun loadUsers(refresh: Boolean = false) {
        if (refresh) {
            loadJob?.cancel()
            loadJob = null
            endReached = false
            cursor = null
        }
        // Skip if a load is running or paging has ended; a missing location blocks only
        // non-refresh calls.
        if (loadJob?.isActive == true || endReached || (!refresh && stateView.value.emptyLocation)) {
            return
        }
        // After an error on an empty list, only an explicit refresh tries again.
        if (refresh.not() && stateView.value.loadState == LoadState.ERROR && stateView.value.users.isEmpty()) {
            return
        }
        loadJob = launch {
            // ORed so that a page load started during a refresh keeps the refresh indicator on.
            state.update {
                it.copy(
                    loadState = LoadState.LOADING,
                    isRefreshing = it.isRefreshing || refresh,
                )
            }
            val limit = 10
            runCatching {
                val result = requestApi(NearbyApi::class.java) { getNearbyDetails(cursor, limit) }
                // This error code sets the missing-location flag before handleError processes the
                // error.
                if (result.error.code == "E40653") {
                    state.update { it.copy(emptyLocation = true) }
                }
                ErrorHandling.handleError(result.error)
                // Missing data throws here, and onFailure turns that into the ERROR state.
                val data = requireNotNull(result.data)
                val newChatSource = data.chatSource
                if (newChatSource != null) {
                    chatSource = newChatSource
                }
                val users = state.value.users.toMutableList()
                // The list is rebuilt from empty on a refresh or when the server sets reset.
                val resetList = refresh || data.reset == true
                if (resetList) {
                    users.clear()
                }
                // A short first page means the list may still fill up; ask again shortly.
                val needRequestAgain = cursor == null && users.isEmpty() && data.users.size < limit

                // needRequestAgain must be read before the cursor is overwritten: e.g. cursor
                // null, empty list and 4 users returned with limit 10 gives true.
                cursor = data.cursor.nextCursor
                // A null or empty next cursor ends paging.
                endReached = cursor.isNullOrEmpty()

                val userList = data.users.let {
                    // Blocked ids are dropped only while filtering is enabled.
                    if (UserContext.isFilteringEnabled()) {
                        it.filter { !UserContext.isBlocked(it.id) }
                    } else {
                        it
                    }
                }

                users.addAll(userList.toUserItems())

                // NO_MORE when paging ended with users present, otherwise toLoadState decides;
                // blurred and the jump link keep their previous values when the response omits
                // them.
                state.update {
                    it.copy(
                        loadState = if (endReached && users.isNotEmpty()) {
                            LoadState.NO_MORE
                        } else {
                            users.toLoadState(LoadState.SUCCESS)
                        },
                        users = users,
                        isRefreshing = false,
                        chatSource = chatSource ?: it.chatSource,
                        emptyLocation = false,
                        blurred = data.blurred ?: it.blurred,
                        blurredJumpLink = data.blurredJumpLink ?: it.blurredJumpLink,
                    )
                }
                // A non-empty server prompt is shown as a toast.
                data.prompt?.takeIf { it.isNotEmpty() }?.let { AppToast.showText(it) }

                if (needRequestAgain) {
                    // After 100 ms the call passes through the same guards, so it returns without
                    // loading if loadJob is still active.
                    this@NearbyViewModel.launch {
                        delay(100)
                        loadUsers()
                    }
                }
            }.onFailure {
                // Cancellation is rethrown so a job cancelled by a refresh does not set the ERROR
                // state.
                if (it is CancellationException) throw it
                state.update { it.copy(loadState = LoadState.ERROR, isRefreshing = false) }
            }
        }
    }

    /**
     * Refreshes only when no users are shown; otherwise it just clears the missing-location flag.
     */
    fun reset() {
        state.update { it.copy(emptyLocation = false) }
        if (stateView.value.users.isEmpty()) {
            loadUsers(refresh = true)
        }
    }

    /**
     * The request runs on IO; the toast shows only after handleError returns, and completion with
     * any throwable goes to logError.
     */
    private fun likeUser(userId: String) {
        launch {
            withContext(Dispatchers.IO) {
                val api = ApiClientProvider.retrofit().create(UserApi::class.java)
                val resp = api.likeOnlineUsers(OnlineLikeUserBody(userId, requireNotNull(chatSource)))
                ErrorHandling.handleError(resp.error)
            }
            AppToast.showTextRes(R.string.online_interest_user_liked)
        }.invokeOnCompletion { logError(it) }
    }

    /**
     * The id is marked liked before the request runs, and it stays marked whatever the request's
     * outcome.
     */
    fun markLiked(userId: String) {
        state.update {
            it.copy(likedUserIds = it.likedUserIds + userId)
        }
        likeUser(userId)
    }

    /**
     * Uses the relation map current at conversion time. Age appears only when shown and positive,
     * a blank formatted name becomes null, and relation keeps only the non-null colors, turning
     * null when there are none.
     */
    private fun List<User>.toUserItems(): List<NearbyStateHolder> {
        val relationMap = state.value.relationMap
        return map {
            NearbyStateHolder(
                it.id,
                cover = it.latestIRLImages?.firstOrNull()?.safeThumbUrl ?: it.coverUrl(),
                lastSeenAt = if (it.showOnline) it.lastSeen() else null,
                mbti = it.mbti(),
                genderIcon = it.genderStatus()?.icon?.picURL,
                age = it.ageStatus?.takeIf { it.shown && it.age > 0 }?.age,
                username = UserNameFormatter.format(it, AppContext.get()).takeIf { it.isNotEmpty() },
                region = it.region()?.shortDisplay,
                compatibility = relationMap[it.mbti()],
                languages = it.selectedLanguages(),
                relation = listOfNotNull(
                    it.compatibilityRelation()?.circleFromColor?.rgba?.toColor(),
                    it.compatibilityRelation()?.circleToColor?.rgba?.toColor(),
                ).takeIf { it.isNotEmpty() },
                chance = it.compatibilityRelation()?.chemistryValueByShown,
            )
        }
    }
}
