/*
 * Drives a screen of online users who share an interest in a profile or subcategory, with two
 * separate state paths. The paged path keeps header, load state, liked ids and chat-start ids in
 * UiState, and accumulates pages in userList; each page is published three ways, as StateFlow,
 * LiveData and Flow<UiEvent>. The summary path, loadSummary, fills pageState with up to three
 * users plus the rest as extras. collectItem and likeUser read the header that the first page of
 * observeHeader writes, so both depend on that page having loaded. Network calls run on
 * Dispatchers.IO, and failures reach the user through showError in completion handlers.
 */
package pdb.app.profilebase.onlines
import unnamed.setLoadingState

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loadingState
import pdb.app.base.ui.successState
import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.collections.SubCatID
import pdb.app.repo.user.CollectedStatus
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.HobbyStatus
import pdb.app.repo.user.OnlineLikeUserBody
import pdb.app.repo.user.OnlineUserDetailData
import pdb.app.repo.user.UserItem
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.CollectionApi
import unnamed.LoadState
import unnamed.OnlineInterestState
import unnamed.SourceType
import unnamed.UIState
import unnamed.UserApi
import unnamed.connectChat
import unnamed.handleApiError
import unnamed.initial
import unnamed.localized
import unnamed.loadStateOf
import unnamed.withValue
import unnamed.showError

class OnlineUserInterestViewModel : HappyBubbleViewModel() {

    /**
     * Built once from the first page by applyHeaderResult; collectItem replaces it with a copy
     * that changes only hobbyStatus.
     */
    data class HeaderInfo(
        val chatSource: String?,
        val coverUrl: String?,
        val title: String?,
        val caption: String?,
        val hobbyStatus: HobbyStatus?,
        val footer: String?,
        val descLink: String?
    )

    /**
     * Grows with every page observeHeader loads and is never cleared here; observers always get
     * copies made with toList.
     */
    private val userList = ArrayList<UserItem>()

    private var endReached: Boolean = false
    /**
     * Empty or null before the first page, which is how observeHeader knows to apply the header;
     * an empty cursor after a page sets endReached.
     */
    private var nextCursor: String? = null

    /**
     * Holds only the latest loadUsers job so the next call can cancel it.
     */
    private var loadJob: Job? = null

    /** ==============   View state for UI   ================= **/

    data class UiState(
        val headerInfo: UIState<HeaderInfo?> = UIState.initial(),
        val loadState : LoadState = LoadState.NONE,
        val likedUserIds: Set<String> = emptySet(), // 维护所有点过赞的用户ID
        val startingChatIds: Set<String> = emptySet() // 维护正在connectChat的用户ID
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiStateView: StateFlow<UiState> = _uiState

    // 统一更新器
    private fun updateUiState(block: (UiState) -> UiState) {
        // Swaps in whatever the block returns, so blocks must return a full copy of the state they
        // are given.
        _uiState.value = block(_uiState.value)
    }

    private fun setLoadingState(b: UiState): UiState {
        return b.copy(loadState = LoadState.LOADING)
    }

    private fun refreshLoadState(b: UiState): UiState {
        // Derives loadState from the accumulated userList via loadStateOf, with SUCCESS passed
        // alongside.
        return b.copy(loadState = loadStateOf(userList, LoadState.SUCCESS))
    }

    private fun applyHeaderResult(result: Result<OnlineUserDetailData>, b: UiState): UiState {
        // A result without data leaves the state untouched.
        val ok = result.data ?: return b
        val chatSource = ok.chatSource
        val coverUrl =  ok.backgroundImage?.picURL
        // Prefers the localized title and falls back to the plain one; the caption below is always
        // the fixed string resource.
        val title = ok.titleI18n?.localized() ?: ok.title
        val caption = AppContext.get().getString(R.string.online_user_interest_title)
        return b.copy(headerInfo = b.headerInfo.withValue(HeaderInfo(chatSource, coverUrl, title, caption,
            ok.hobbyStatus, ok.footer, ok.description?.targetLink)))
    }


    fun collectItem(pdbResource: SourceType, id: String) {
        // Only these two kinds can be collected; any other returns before state or network are
        // touched.
        if (pdbResource != SourceType.Profile && pdbResource != SourceType.Subcategory) {
            return
        }

        // 触发收藏请求
        launch {
            // Without a loaded header nothing happens, not even the request.
            val header = _uiState.value.headerInfo?.data ?: return@launch
            // The collected status is written before the request and left in place whatever the
            // request returns; a null hobbyStatus stays null.
            updateUiState {b ->
                b.copy(
                    headerInfo = b.headerInfo.withValue(
                        header.copy(hobbyStatus = header.hobbyStatus?.copy(collectedStatus = CollectedStatus(
                            collectedByCreated = false, collectedByDefault = true
                        )))
                    )
                )
            }
            withContext(Dispatchers.IO) {
                // The else branch cannot be reached after the early return above and only
                // completes the when.
                when (pdbResource) {
                    SourceType.Profile -> {
                        val api = ApiClientProvider.getRetrofit().create(CollectionApi::class.java)
                        val result = api.addDefaultProfile(UserContext.userId(), ProfileID(id))
                        result.error.handleApiError()
                    }

                    SourceType.Subcategory -> {
                        val api = ApiClientProvider.getRetrofit().create(CollectionApi::class.java)
                        val result = api.addDefaultSubcategory(UserContext.userId(), SubCatID(id))
                        result.error.handleApiError()
                    }

                    else -> {}
                }
            }
        }.invokeOnCompletion {
            // Any throwable that ended the coroutine, including a CancellationException, is passed
            // to showError; normal completion passes null and shows nothing.
            logError(it)
        }
    }

    private fun logError(e: Throwable?) {
        if (e != null) {
            e.showError()
        }
    }

    private fun removeStartingChatOnError(userId: String, e: Throwable?) {
        // Runs on every completion of a chat job, whether it succeeded, failed or was cancelled,
        // so the id cannot stay in startingChatIds.
        _uiState.update { b ->
            val newStartingChatIds = b.startingChatIds.toMutableSet()
            newStartingChatIds.remove(userId)
            b.copy(startingChatIds = newStartingChatIds)
        }
    }

    fun loadUsers(userId: String) {
        // Cancelling the previous job still triggers its completion handler, which clears that
        // job's own userId.
        loadJob?.cancel()
        val job = launch {
            // Null when the header has not loaded yet, and passed on as null.
            val chatSource = uiStateView.value.headerInfo.data?.chatSource
            // The callback adds userId while connectChat reports LOADING and removes it for any
            // other state.
            connectChat(userId, {updateLoadingState(userId, it)}, chatSource = chatSource)
        }
        job.invokeOnCompletion {
            removeStartingChatOnError(userId, it)
        }
        loadJob = job
    }

    // ---------- 喜欢用户 ----------
    fun likeUser(userItem: UserItem) {
        launch {
            // 只更新点赞的用户ID
            _uiState.update { old ->
                old.copy(likedUserIds = old.likedUserIds.toMutableSet().apply { add(userItem.id) })
            }
            // The like does not change userList, so this only re-derives the same load state.
            updateUiState { b -> refreshLoadState(b) }
            withContext(Dispatchers.IO) {
                val api = ApiClientProvider.getRetrofit().create(UserApi::class.java)
                // Without a loaded header, requireNotNull throws IllegalArgumentException before
                // any request; the completion handler shows it and the id stays liked.
                val result = api.likeOnlineUsers(OnlineLikeUserBody(userItem.id, requireNotNull(_uiState.value.headerInfo.data?.chatSource)))
                result.error.handleApiError()
            }
            // Reached only when nothing above threw.
            AppToast.show(R.string.online_interest_user_liked) // 提示
        }.invokeOnCompletion {
            logFailure(it)
        }
    }

    private fun logFailure(e: Throwable?) {
        if (e != null) {
            e.showError()
        }
    }

    private fun updateLoadingState(userId: String, state: LoadState) {
        _uiState.update { b ->
            val newStartingChatIds = b.startingChatIds.toMutableSet()
            if (state == LoadState.LOADING) {
                newStartingChatIds.add(userId)
            } else {
                newStartingChatIds.remove(userId)
            }
            b.copy(startingChatIds = newStartingChatIds)
        }
    }

    /**
     * Cold flow that loads one page per collection. For example, the first collection sends an
     * empty cursor, applies the header and stores the response cursor "c2"; the next sends "c2";
     * once a response has no cursor, endReached is set and later collections emit the current list
     * without a request.
     */
    fun observeHeader(source: SourceType, sourceId: String) = flow {
        if (endReached) {
            emit(UiEvent.successState(userList))
            return@flow
        }
        updateUiState {b -> setLoadingState(b)}
        // UiState's loadState is set to LOADING here and only changes after a page with data
        // arrives.
        emit(UiEvent.loadingState())
        val result = withContext(Dispatchers.IO) {
            val api = ApiClientProvider.getRetrofit()
                .create(UserApi::class.java)
            val result = api.getOnlineUserDetails(source.key, sourceId,nextCursor.orEmpty())
            result
        }
        result.error.handleApiError(false)
        // Ends the flow with no success event when the response has no data.
        val data = result.data ?: return@flow
        val list = data.users ?: emptyList<UserItem>()
        if (nextCursor.isNullOrEmpty()) {
            updateUiState {b -> applyHeaderResult(result, b)}
        }
        nextCursor = data.cursor?.nextCursor
        endReached = nextCursor.isNullOrEmpty()
        // Pages are appended in arrival order; nothing removes duplicates.
        userList.addAll(list)
        // LiveData版本
        mutableUsers.value = userList.toList()
        updateUiState { b -> refreshLoadState(b)}
        // Flow<UiEvent>版本
        emit(UiEvent.successState(userList.toList()))
    }

    /** LiveData&StateFlow 版本 **/

    private val _pageState = MutableStateFlow(OnlineInterestState())
    /**
     * Written only by loadSummary.
     */
    val pageStateView: StateFlow<OnlineInterestState> = _pageState

    private val mutableUsers = MutableLiveData<List<UserItem>>(emptyList())
    val users: LiveData<List<UserItem>> = mutableUsers

    fun loadSummary(
        source: SourceType,
        sourceId: String,
        title: String? = null
    ) {
        launch {
            // isNeverMatch is true whenever the relationship status id differs from
            // FeelingStatus.ofStatusZero().status, including when user info or its status is null,
            // unless that status value is itself null.
            val who = UserContext.session()
            who.userInfoFlow()
                .map { !(it?.relationshipStatus?.id == FeelingStatus.ofStatusZero().status) }
                .distinctUntilChanged()
                .collect { isNeverMatch ->
                    if (isNeverMatch) {
                        // 1) 前置短路：本地已确认永远不匹配 -> EMPTY
                        _pageState.value = _pageState.value.copy(
                            loadState = LoadState.EMPTY,
                        )
                    }
                    else {
                        // 2) 已有快照数据就直接回显，避免闪烁
                        if (_pageState.value.users.isNotEmpty()) {
                            // Users already held are shown again without a new request.
                            _pageState.value = _pageState.value.copy(
                                loadState = LoadState.SUCCESS
                            )
                        }
                        else {
                            // 3) 拉取摘要
                            val result = withContext(Dispatchers.IO) {
                                val api = ApiClientProvider.getRetrofit()
                                    .create(UserApi::class.java)
                                val result = api.getOnlineUserSummary(source.key, sourceId)
                                result
                            }
                            result.error.handleApiError(false)
                            // Skips only this emission; collection goes on for later status
                            // changes.
                            val data = result.data ?: return@collect

                            // Five users give three shown and two in moreUsers, while two users
                            // give two shown and moreUsers null.
                            val items = data.users.take(3)
                            // A title passed in overrides the default caption.
                            val caption = title ?: AppContext.get().getString(R.string.online_user_interest_title)
                            val allUsers = data.users
                            val snapshots = allUsers.drop(3).takeIf { it.isNotEmpty() }
                            val loadState = loadStateOf(allUsers, LoadState.SUCCESS)

                            // Only Profile sources get these colors; other sources pass null for
                            // all five.
                            val shadowColor = if (source == SourceType.Profile) Color.Black.copy(alpha = .3f) else null
                            val captionColor = if (source == SourceType.Profile) Color.White.copy(alpha = .6f) else null
                            val textColor = if (source == SourceType.Profile) Color.White else null
                            val position = if (source == SourceType.Profile) Color(0x4DFFFFFF) else null
                            val border = if (source == SourceType.Profile) Color(0x99FFFFFF) else null

                            // Replaces the whole page state, so every field not set here goes back
                            // to its default.
                            _pageState.value = OnlineInterestState(
                                users = items,
                                title = caption,
                                moreUsers = snapshots,
                                loadState = loadState,
                                backgroundColor = shadowColor,
                                titleColor = captionColor,
                                itemTextColor = textColor,
                                badgeColor = position,
                                moreColor = border
                            )
                        }
                    }
                }
        }
    }

    /**
     * Sets no NEW_TASK flag, so callers must pass an Activity context; title may be null.
     */
    fun openDetails(context: Context, source: SourceType, sourceId: String, title: String? = null) {
        context.startActivity(Intent(context, OnlineUserInterestDetailsActivity::class.java).apply {
            putExtra("sourceType", source)
            putExtra("id", sourceId)
            putExtra("title", title)
        })
    }

}
