/*
 * Backs a profile detail page. It loads the profile (cached copy first, then the server), its
 * related lists, section order, share link and board source, and keeps the shown profile in sync
 * with app-wide EventBus events. profileState is the shared centre: the loaders, connectBoard,
 * toggleSave and most event handlers write it. Most event handlers act only when the event's id
 * matches the profile currently held there. showProfileHints is the main entry point: it loads
 * detail and related data in parallel, then may run the timed same-MBTI popup through uiFlow; it
 * also starts the share link and tab order loads. One-shot requests such as share and created
 * boards go out through SharedFlows, and lasting state goes through StateFlows.
 */
package pdb.app.user.profile

import unnamed.launch
import android.view.Gravity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showSuccess
import pdb.app.common.UserViewModel
import pdb.app.repo.analysis.Author
import pdb.app.repo.board.Board
import pdb.app.repo.board.BoardSourceReqBody
import pdb.app.repo.post.CanMakePostData
import pdb.app.repo.post.Post
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.ProfileTabOrderData
import pdb.app.repo.profile.RelatedProfileData
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.AnalysisRepository
import unnamed.AnalyticsTracker
import unnamed.AppComponent
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.BoardApi
import unnamed.CollectionApi
import unnamed.ContentType
import unnamed.ContributorEvent
import unnamed.PageApi
import unnamed.ApiClientProvider
import unnamed.EasyLikeEvent
import unnamed.EventBus
import unnamed.RemoteConfig as GuideRepository
import unnamed.I18nUtils
import unnamed.ProfileListsItem
import unnamed.isLocalI18nEnabled
import unnamed.LoadState
import unnamed.Logger
import unnamed.PostApi
import unnamed.PostCreatedEvent
import unnamed.ProfileInfoEvent
import unnamed.ProfileReactionsChangedEvent
import unnamed.ProfileUpdateEvent
import unnamed.ProfileViewModel
import unnamed.RefreshEvent
import unnamed.AIFriendChangedEvent
import unnamed.RemoveAiFriendEvent
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2 as ResultState
import unnamed.errorStateOf
import unnamed.loadingStateOf
import unnamed.successStateOf
import unnamed.ShareLinkApi
import unnamed.UIState
import unnamed.withColor
import unnamed.createChangeTracker
import unnamed.getColorCompat
import unnamed.handleApiError
import unnamed.orElse
import unnamed.setSuccessValue
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.showError
import unnamed.throwIfHandled
import unnamed.withValue

/** A profile emission from the server, after the cached one: the page applies its selected tab again. */
val ResultState<ProfileData>.isRefresh: Boolean
    get() = value?.fromServer == true

class ProfileDetailViewModel : UserViewModel() {

    /**
     * Helper that performs the profile and related fetches and the tab order flow, and owns the AI
     * friend list; aiFriendsVisible reads its flowState.
     */
    val profileDetailViewModel = ProfileViewModel()

    /**
     * Read once per ViewModel because it is lazy: the stored preference, or else the remote config
     * "analysisLayout" string. The EasyLikeEvent handler compares it with "easy_like_pop".
     */
    val analysisLayout: String by lazy {
        AppPreferences.INSTANCE.getAnalysisLayout().orElse {
            GuideRepository.getString("analysisLayout")
        }
    }

    private val boardApi: BoardApi by lazy {
        AppComponent.retrofit().create(BoardApi::class.java)
    }

    private val profileApi by lazy {
        AppComponent.retrofit().create(CollectionApi::class.java)
    }

    companion object {}

    /**
     * createdPost tracks the latest post made on this profile's board. sharePopupContent and cover
     * drive the same-MBTI popup. cover holds either a cover URL or a drawable resource id.
     */
    data class UiState(
        val createdPost: UIState<Post?> = UIState.createChangeTracker(),
        val sharePopupContent: AnnotatedString? = null,
        val cover: Any? = null,
    )

    /**
     * Applies block to the current UiState and stores the result. The read and the write are two
     * separate steps.
     */
    private fun emitUpdate(block: UiState.() -> UiState) {
        val s = uiFlow.value
        uiFlow.value = block(s)
    }

    /**
     * Whether the user may post on the profile's board. It is filled only by loadProfileDetail,
     * and only when the profile has a board.
     */
    private val sourceState = MutableStateFlow<CanMakePostData?>(null)
    val source: StateFlow<CanMakePostData?> = sourceState
    /**
     * Board state for loadBoardSource. Its success value is the board taken from the profile
     * state, not from the board source response.
     */
    private val postState = MutableStateFlow<ResultState<Board>>(ResultState())
    val post: StateFlow<ResultState<Board>> = postState
    private val profileState = MutableStateFlow<ResultState<ProfileData>>(ResultState())
    val profile: StateFlow<ResultState<ProfileData>> = profileState
    fun profileData(): StateFlow<ResultState<ProfileData>> = profile
    /**
     * toggleSave sets SUCCESS or ERROR, and its finally block then puts it back to NONE.
     */
    private val saveState: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.NONE)
    val saveStateFlow: StateFlow<LoadState> = saveState


    /**
     * Filled from the profile's lastActiveUsers with null entries removed. If that list is null,
     * the previous users stay.
     */
    private val activeUsersState = MutableStateFlow(emptyList<Author>())
    val activeUsers: StateFlow<List<Author>> = activeUsersState

    private val relatedState = MutableStateFlow<ResultState<RelatedProfileData>>(ResultState())
    val related: StateFlow<ResultState<RelatedProfileData>> = relatedState

    /** The related lists the page shows: the profile's works, the profiles acted by the same
     * person, and the other profiles of its subcategory. */
    val subcategories: Flow<List<ProfileListsItem>> = related.mapNotNull { it.value?.works }
    val relatedActing: Flow<List<ProfileCard>> = related.mapNotNull { it.value?.acting }
    val relatedWorks: Flow<List<ProfileCard>> = related.mapNotNull { it.value?.relatedProfiles }

    /** The AI friend row shows while it holds a friend or the create placeholder. */
    val aiFriendsVisible: Flow<Boolean> = profileDetailViewModel.flowState.map { !it.value.isNullOrEmpty() }

    private val tabOrderFlow = MutableSharedFlow<ProfileTabOrderData>(replay = 1)
    /** The server's order of the page sections, the cached one first. */
    val tabOrder: SharedFlow<ProfileTabOrderData> = tabOrderFlow

    /**
     * This flow has no replay. A board emitted while nothing collects is not kept for a later
     * collector.
     */
    private val createdBoardFlow = MutableSharedFlow<Board>(extraBufferCapacity = 1)
    /** The board connectBoard made for the profile, to post in. */
    val createdBoard: SharedFlow<Board> = createdBoardFlow

    /** Who voted on a user's PDB page (its contributor's page votes), for the page's contributor row; none on other profiles. */
    fun contributorItems(): Flow<List<UserItem>> =
        profile.mapNotNull { it.value?.profile }.distinctUntilChanged { a, b -> a.id == b.id }.map { page ->
            val owner = page.contributor?.id?.takeIf { page.isPDBPage } ?: return@map emptyList()
            ApiClientProvider.retrofit().create(PageApi::class.java).getPDBPageVotes(owner, "").data.result.map { it.user }.distinctBy { it.id }
        }

    /**
     * Starts from the locally stored translation setting.
     */
    private val translatedState = MutableStateFlow(isLocalI18nEnabled())
    /** Whether names show translated; setPageVisible switches it. */
    val translated: StateFlow<Boolean> = translatedState

    private val shareFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Asks the page to open its share sheet. */
    val shareEvents: SharedFlow<Unit> = shareFlow

    /**
     * With a one-slot buffer, tryEmit does not suspend. If no page is collecting at that moment,
     * the request is lost.
     */
    fun requestShare() {
        shareFlow.tryEmit(Unit)
    }

    /** The analysis layout test group the user is in, e.g. "easy_like_pop" or "easy_like_fixed". */
    fun abTestGroup(): String? = analysisLayout

    /**
     * Connects a board to the profile; the made board comes out of createdBoard and is stored on the
     * shown profile.
     */
    fun connectBoard(profileId: String) {
        // An API error or a missing board ends the call quietly. Otherwise the board is stored on
        // the shown profile, if one is loaded, before it is announced on createdBoard.
        launch {
            try {
                val response = boardApi.submitBoardSource(BoardSourceReqBody(ContentType.PROFILE.text, profileId))
                val board = response.data
                if (response.error.handleApiError() || board == null) return@launch
                profile.value.value?.let { profileState.value = ResultState.successStateOf(it.copy(board = board)) }
                createdBoardFlow.emit(board)
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showError()
            }
        }
    }

    /**
     * The flow's errors are logged and the collection ends. Each call starts another collection,
     * and earlier ones keep running.
     */
    private fun loadTabOrder(profileId: String) {
        launch {
            profileDetailViewModel.loadProfileTabOrder(profileId)
                .catch { Logger.error(TAG, it) }
                .collect { tabOrderFlow.emit(it) }
        }
    }

    /**
     * Listens to app-wide events for this ViewModel's lifetime. Every branch except
     * RemoveAiFriendEvent first checks the event against the currently shown profile.
     */
    init {
        launch {
            EventBus.collect {
                when (it) {
                    is ResourceSaveStateEvent -> {
                        if (it.source == ContentType.PROFILE.text) {
                            if (it.sourceID == profile.value.value?.profile?.id()) {
                                val data = profile.value.value ?: return@collect
                                // The profile object is changed in place, then wrapped in a new
                                // success state and set again.
                                data.profile.updateSave(it.isCollected)
                                profileState.value = ResultState.successStateOf(data)
                            }
                        }
                    }

                    is ContributorEvent -> {
                        // A change to the shown profile's contributor reruns the whole hint flow:
                        // detail, related, share link and tab order.
                        if (it.id == profile.value.value?.profile?.contributor?.id) {
                            profile.value.value?.profile?.id?.let {
                                showProfileHints(it)
                            }
                        }
                    }

                    is ProfileUpdateEvent -> {
                        if (it.profile.profile?.id == profile.value.value?.profile?.id) {
                            // The whole profile state is replaced by the event's data, including
                            // its fromServer flag.
                            profileState.value = ResultState.successStateOf(it.profile)
                        }
                    }

                    is RemoveAiFriendEvent -> {
                        // This branch has no profile id check, so any removal reaches the helper's
                        // list.
                        profileDetailViewModel.removeAiFriend(it.id)
                    }

                    is AIFriendChangedEvent -> {
                        if (it.friend.profile?.id == profile.value.value?.profile?.id) {
                            profileDetailViewModel.addAiFriend(it.friend, it.showCreateAIFriend)
                        }
                    }

                    is PostCreatedEvent -> {
                        val post = it.post
                        val data = profile.value.value ?: return@collect
                        if (post.boardId() != data.board?.id) return@collect
                        // The post count is raised in place, and profileState is not set again.
                        // The new post reaches the page through createdPost. Example: a post on
                        // board B appears only while the shown profile's board id is B.
                        data.increasePostCount()
                        emitUpdate {
                            copy(createdPost = createdPost.withValue(post))
                        }
                    }

                    is RefreshEvent -> {
                        // Nothing happens until a profile is loaded, because there is no id before
                        // that.
                        profileState.value.value?.profile?.id?.let { id ->
                            launch {
                                loadProfileDetail(id)
                            }
                        }
                    }

                    is ProfileInfoEvent -> {
                        if ((it.profileID()) == profile.value.value?.profile?.id()) {
                            launch {
                                // Uses the quiet reload, which shows no loading state and no
                                // error.
                                loadProfileInfo(it.profileID())
                            }
                        }
                    }

                    is ProfileReactionsChangedEvent -> {
                        // The page's reactions come with the profile, which is loaded again.
                        if (it.profileId == profile.value.value?.profile?.id) {
                            launch {
                                loadProfileInfo(it.profileId)
                            }
                        }
                    }

                    is EasyLikeEvent -> {
                        // The vote toast appears only for users in the "easy_like_pop" group.
                        if (analysisLayout == "easy_like_pop") {
                            val id = it.profileId
                            if (id == profile.value.value?.profile?.id()) {
                                AppToast.newBuilder()
                                    .setUrl(profile.value.value?.profile?.coverUrl().orEmpty())
                                    .setMessage(it.vote.desc.withColor(Color(
                                        AppContext.get().getColorCompat(R.color.gray_01))))
                                    .setPriority(AppContext.get().getColorCompat(R.color.pbdgreen_04))
                                    .setIconResAlt(AppContext.get().getColorCompat(R.color.bg_02))
                                    .setLabel(it.vote.cta)
                                    .setGravity(Gravity.BOTTOM)
                                    .setClickListener { _, _ ->
                                        AnalyticsTracker.track("profileVote") {
                                            putString("from", "vote_popup")
                                        }
                                        launch {
                                            AnalysisRepository().submitVote(
                                                it.vote.profileID,
                                                it.vote.systemID,
                                                it.vote.id
                                            )
                                            AppToast.showSuccess(AppContext.get().getString(WordingR.string.common_succes))
                                        }
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    private val uiFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiFlow

    fun loadBoardSource(
        profileId: String,
    ) {
        launch {
            try {
                // The board source and profile info requests run one after the other. A failed
                // profile fetch keeps the old profile and does not fail the board state.
                postState.value = ResultState.loadingStateOf()
                val body = BoardSourceReqBody(ContentType.PROFILE.text, profileId)
                val response = boardApi.getBoardSource(body)
                val p = profileDetailViewModel.fetchProfileInfo(profileId)
                val info = p.data
                if (!p.error.handleApiError(false) && info != null) {
                    profileState.value = ResultState.successStateOf(info)
                }
                if (response.error.handleApiError()) {
                    postState.value = ResultState.errorStateOf()
                    return@launch
                }
                // The board comes from the profile just stored. If the profile has no board,
                // requireNotNull throws, and the catch below turns that into an error state.
                postState.value = ResultState.successStateOf(requireNotNull(profile.value.value?.board))
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                postState.value = ResultState.errorStateOf()
            }
        }
    }

    /**
     * Null until a lookup finds a link. A lookup that finds none leaves the previous value in
     * place.
     */
    var shareLink: String? = null
        private set

    private fun loadShareLink(profileId: String) {
        launch {
            val response = AppComponent.retrofit()
                .create(ShareLinkApi::class.java).fetchShareLinks(ContentType.PROFILE.text, profileId)
            val res = response.data ?: return@launch
            if (res.found) {
                shareLink = res.link()
            }
        }
    }

    fun profileFlow(id: String) = profileDetailViewModel.profileFlow(id)

    fun showProfileHints(profileId: String) {
        launch {
            // Detail and related data load at the same time. Both are awaited, so the checks below
            // see the freshly loaded profile.
            val detailJob = async {
                loadProfileDetail(profileId)
            }
            val relatedJob = async {
                loadRelatedProfiles(profileId)
            }
            detailJob.await()
            relatedJob.await()

            val data = profile.value.value?.profile

            if (data?.showSameMBTIHint == true) {
                // the same-MBTI popup appears after five seconds and stays for five more
                delay(5000)
                emitUpdate {
                    val str: AnnotatedString =
                        AppContext.get().getString(WordingR.string.profile_share_popup_content, data.name)
                            .withColor(Color.White.copy(alpha = 0.95f))
                    // Falls back to the default profile drawable id only when coverUrl() returns
                    // null.
                    val cover = profile.value.value?.profile?.coverUrl() ?: R.drawable.img_default_profile
                    copy(
                        sharePopupContent = str,
                        cover = cover,
                    )
                }
                AnalyticsTracker.track("profileSameMbtiToastShow")
                delay(5000)
                emitUpdate {
                    copy(sharePopupContent = null)
                }
            }

            if (data?.chemistryLink?.isNotEmpty() == true && data.showChemistryLinkInProfilePage) {
                AnalyticsTracker.track("profileChemistryView")
            }
        }
        // These two start at once, without waiting for the coroutine above.
        loadShareLink(profileId)
        loadTabOrder(profileId)
    }

    private suspend fun loadProfileDetail(profileId: String) {
        try {
            val key = ProfileViewModel.profileDetailKey(profileId)
            // The cache is read only when no profile is held yet, so a reload for a RefreshEvent
            // skips it.
            val first = profileState.value.value == null
            profileState.value = ResultState.loadingStateOf()
            if (first) {
                val cache = ProfileViewModel.loadProfileDetail(profileId)
                if (cache != null) {
                    cache.profile.lastActiveUsers?.let {
                        activeUsersState.value = it.filterNotNull()
                    }
                    // The cached state has no fromServer mark, so isRefresh stays false until the
                    // server result below arrives.
                    profileState.value = ResultState.successStateOf(cache)
                }
            }
            val result = profileDetailViewModel.fetchProfileInfo(profileId)
            val data = result.data
            // On failure the error state replaces any cached value just shown.
            if (result.error.handleApiError() || data == null) {
                profileState.value = ResultState.errorStateOf()
                return
            }
            data.profile.lastActiveUsers?.let {
                activeUsersState.value = it.filterNotNull()
            }
            // The fromServer copy makes isRefresh true, so the page applies its selected tab
            // again.
            profileState.value = ResultState.successStateOf(data.copy(fromServer = true))
            data.board?.id?.let {
                // The can-make-post request runs before the cache save. If it throws, the catch
                // sets an error state and the cache is not written.
                val r = AppComponent.retrofit().create(PostApi::class.java).getCanMakePost(it)
                if (!r.error.handleApiError(false)) {
                    sourceState.value = r.data
                }

            }
            if (data.profile.showCreateAIFriend == true) {
                if (profileDetailViewModel.isNoMore) {
                    // The create placeholder is added only when the helper reports no more friends
                    // to load.
                    profileDetailViewModel.addPlaceholder()
                }
            }
            // The saved object is data as fetched, not the copy marked fromServer.
            Cache.save(data, Cache.Type.RESPONSE, key, true)
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            e.showError()
            profileState.value = ResultState.errorStateOf()
        }

    }

    private suspend fun loadRelatedProfiles(profileId: String) {
        try {
            relatedState.setLoadingState()
            val key = ProfileViewModel.profileRelatedKey(profileId)
            // Cached related data is shown first and then replaced by the server result.
            val cache = Cache.loadFromCache<RelatedProfileData>(true, Cache.Type.RESPONSE, key)
            if (cache != null) {
                relatedState.setSuccessValue(cache)
            }
            val result = profileDetailViewModel.fetchRelatedProfiles(profileId)
            // API errors and a missing body are both turned into throws, so the catch below is the
            // only failure path and sets the error state.
            result.error.throwIfHandled()
            val data = result.data ?: throw IllegalStateException("No related profiles")
            relatedState.setSuccessValue(data)
            Cache.save(data, Cache.Type.RESPONSE, key)
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            relatedState.setErrorState()
        }
    }

    /**
     * A silent reload used for event-driven refreshes. It never sets loading or error states and
     * shows nothing on failure, so the current profile stays on screen.
     */
    private suspend fun loadProfileInfo(profileId: String) {
        val result = try {
            profileDetailViewModel.fetchProfileInfo(profileId)
        } catch (e: Throwable) {
            Logger.error(TAG, e)
            return
        }
        val data = result.data
        if (result.error.handleApiError(false) || data == null) {
            return
        }
        data.profile.lastActiveUsers?.let {
            activeUsersState.value = it.filterNotNull()
        }
        // Marked fromServer so the page treats it as a refresh.
        profileState.value = ResultState.successStateOf(data.copy(fromServer = true))
    }


    /**
     * Optimistic update: the profile is marked saved and shown before the request. This method
     * only ever sets the saved state to true.
     */
    fun toggleSave(profileData: ProfileData) {
        profileData.profile.updateSave(true)
        profileState.value = ResultState.successStateOf(profileData)
        launch {
            try {
                val result =
                    profileApi.addDefaultProfile(
                        getUserContext().currentUserId(),
                        ProfileID(profileData.profile.id())
                    )
                // On an API error the mark is undone and ERROR is set. A thrown exception also
                // undoes the mark but leaves saveState alone until the finally block.
                if (result.error.handleApiError()) {
                    profileData.profile.updateSave(false)
                    profileState.value = ResultState.successStateOf(profileData)
                    saveState.value = LoadState.ERROR
                    return@launch
                }
                saveState.value = LoadState.SUCCESS
                // The save is announced app-wide. This ViewModel's own EventBus collector may
                // receive the event as well.
                EventBus.post(
                    ResourceSaveStateEvent(
                        ContentType.PROFILE.text,
                        profileData.profile.id(),
                        null,
                        true,
                        true,
                        false
                    )
                )
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                profileData.profile.updateSave(false)
                profileState.value = ResultState.successStateOf(profileData)
            } finally {
                saveState.value = LoadState.NONE
            }
        }
    }


    fun setPageVisible(b: Boolean) {
        // Sets the translation setting app-wide through I18nUtils, not just for this page.
        I18nUtils.setTranslated(b)
        translatedState.value = b
        // Copying with a fresh millisecond token makes the state unequal to the previous one.
        // StateFlow therefore emits it, and names can redraw translated even though the profile is
        // unchanged.
        profileState.value = profileState.value.copy(token = System.currentTimeMillis())
    }

    /**
     * Clears only the popup text; createdPost and cover keep their values.
     */
    fun resetUiState() {
        emitUpdate {
            copy(sharePopupContent = null)
        }
    }

}
