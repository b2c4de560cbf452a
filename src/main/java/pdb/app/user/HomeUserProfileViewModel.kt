/*
 * Backs a user profile screen: it loads and holds the shown user's info, moments, created and
 * saved collections, default folders, interests, activities, AI friends, IRL stories and chat
 * info, and exposes them through StateFlows or cold Flows of UiEvent. Work starts at loadProfile,
 * which records the profile user id and starts several coroutines at once. Paged loaders keep a
 * cursor, a no-more flag and an accumulated list, which the matching reset method clears. An
 * EventBus subscriber started in init keeps these lists in step with changes made on other
 * screens. Screen-wide values sit in one UState snapshot replaced through updateState, while load
 * and vote progress sit in UiState.
 */
package pdb.app.user

import unnamed.launch
import android.net.Uri
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.R as BaseR
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.failed
import pdb.app.base.ui.loading
import pdb.app.base.ui.noMoreData
import pdb.app.common.UserContext
import pdb.app.im.api.IMAPI
import pdb.app.im.api.targetChatInfo
import pdb.app.network.IRLPlaceHolders
import pdb.app.profilebase.post.BasePostCommentViewModel
import pdb.app.repo.collections.Collection
import pdb.app.repo.community.CommunityPost as Feed
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.post.Post
import pdb.app.repo.user.Moment
import pdb.app.repo.user.PdbPageInfo
import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import pdb.app.repo.ai.AIFriendBean
import unnamed.RemoveAiFriendEvent
import unnamed.CollectionApi
import unnamed.CollectionCreatedEvent
import unnamed.CollectionEditedEvent
import unnamed.CollectionItemRemovedEvent
import unnamed.DeleteCollectionEvent
import unnamed.ResourceSaveStateEvent
import unnamed.IrlFeedViewModel
import unnamed.UploadType
import pdb.app.repo.irl.IRLBody
import pdb.app.repo.collections.DefaultCollections
import unnamed.ContentType
import unnamed.EventBus
import unnamed.FeedCreatedEvent
import unnamed.PostEvent
import unnamed.FeedUpdatedEvent
import unnamed.ImageUploader
import unnamed.IrlApi
import unnamed.IrlFeature
import unnamed.IrlStatusEvent
import unnamed.LikeVoteOP
import unnamed.LoadState
import unnamed.Logger
import unnamed.PostCreatedEvent
import unnamed.ApiClientProvider
import unnamed.PageApi
import unnamed.CommentItem
import unnamed.NotificationAlert
import unnamed.PostApi
import unnamed.RefreshEvent
import unnamed.ResultState2
import unnamed.StoryCard
import unnamed.UIState
import unnamed.UserBlockedEvent
import unnamed.UserApi
import unnamed.UserRepo
import unnamed.UserRefreshEvent
import unnamed.addIrlPlaceholders
import unnamed.appContext
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue
import unnamed.resolve
import unnamed.getColorCompat
import unnamed.handleApiError
import unnamed.noneStateOf
import unnamed.initial
import unnamed.reportError
import unnamed.successStateOf
import unnamed.throwIfError
import unnamed.cursorLoadState
import unnamed.showError
import unnamed.withValue

/**
 * One instance follows one profile at a time: loadProfile stores profileUserId, and
 * refreshVisitStatus, refreshHobbies and buildStoryCards read it, so before loadProfile runs they
 * see a null id.
 */
class HomeUserProfileViewModel : BasePostCommentViewModel() {

    /**
     * These values belong to the class, not the instance, so a quota read on one profile screen is
     * seen by every other profile screen in the process.
     */
    companion object {
        // -1 until it has been read from the IrlFeature
        var irlQuota: Int = -1

        // The signed-in user's own story count, as their profile's IRL tab last showed it
        var storyCount: Int = 0

        /**
         * Overwrites the count rather than adding to it, so callers pass the full total.
         */
        fun updateStoryCount(count: Int) {
            storyCount = count
        }
    }

    /**
     * moments is the whole accumulated list, not one page. scrollToMomentTop is true only in the
     * snapshots built when a moment is added or removed through the event bus; loadMoments leaves
     * it null.
     */
    data class MomentState(
        val moments: List<Moment>?,
        val scrollToMomentTop: Boolean? = null,
        val state: LoadState = LoadState.NONE
    )

    /**
     * loadUserInfo replaces this whole object with a fresh UiState, so a likeVoteOP or isVoted set
     * earlier is dropped on every user-info load.
     */
    data class UiState(
        val likeVoteOP: LikeVoteOP? = null,
        val loadState: LoadState? = null,
        val isVoted: Boolean? = null
    )

    /**
     * Immutable snapshot of the screen. Each UIState field is changed through withValue inside
     * updateState. irlFeed is the raw preview kept by loadIrlFeed and read again by
     * buildStoryCards, and finish turns true after blockUser succeeds.
     */
    data class UState(
        val interest: UIState<Any?> = UIState.initial(),
        val momentsState: UIState<MomentState> = UIState.initial(),
        val aiFriends: UIState<List<AIFriendBean>> = UIState.initial(),
        val stories: UIState<List<Any>> = UIState.initial(),
        val irlState: UIState<LoadState> = UIState.initial(),
        val irlContentBlock: UIState<Any?> = UIState.initial(),
        val irlFeed: IRLFeed? = null,
        val showIRLStories: Boolean = true,
        val finish: UIState<Boolean> = UIState.initial()
    )

    /**
     * Uploads the picked story image; uploadStory sends the uploaded media as both origin and
     * preview.
     */
    private val momentStore = ImageUploader(UploadType.PostImage)
    /**
     * Set by loadProfile and read later by the refresh helpers and by buildStoryCards.
     */
    private var profileUserId: String? = null
    /**
     * Owns userInfoLive, which currentUserFlow exposes; calls to updateUserInfo publish the shown
     * user's info again through that flow.
     */
    internal val profileRepo = UserRepo()

    /**
     * Each API is created from the shared Retrofit instance on first use only, so screens that
     * never touch an API never build it.
     */
    val pageApi: PageApi by lazy { ApiClientProvider.retrofit().create(PageApi::class.java) }
    val irlApi: IrlApi by lazy { ApiClientProvider.retrofit().create(IrlApi::class.java) }
    private val userApi: UserApi by lazy { ApiClientProvider.retrofit().create(UserApi::class.java) }
    private val postApi: PostApi by lazy { ApiClientProvider.retrofit().create(PostApi::class.java) }
    internal val collectionApi: CollectionApi by lazy { ApiClientProvider.retrofit().create(CollectionApi::class.java) }

    /**
     * userInfoJob and feedJob make a new request a no-op while one is still active, whereas
     * storyCardsJob is cancelled and replaced by loadProfile.
     */
    private var userInfoJob: Job? = null
    private var feedJob: Job? = null
    private var storyCardsJob: Job? = null

    /**
     * Its value.value is the shown profile's user; the event handler reads that user's id and
     * drops every event while it is still null.
     */
    val currentUserFlow = profileRepo.userInfoLive

    /**
     * Written by updateUserList and by the loadInterests call in loadProfile, whichever finishes
     * last.
     */
    private val interestsState = MutableStateFlow(ResultState2<List<Any>>())
    val interestsFlow: StateFlow<ResultState2<List<Any>>> = interestsState

    /**
     * Caches the default collections, so loadPending fetches them only while this is null.
     */
    private var pendingText: DefaultCollections? = null
    /**
     * loadPending writes each result here, even a null one; loadDefaultFolders writes only
     * non-null results.
     */
    internal val pendingCursorState = MutableStateFlow<DefaultCollections?>(null)
    val pendingCursorFlow: StateFlow<DefaultCollections?> = pendingCursorState

    /** The user's share link, as LoadShareLink sets it. */
    var shareLink: String? = null
        private set

    /**
     * Writes shareLink; pendingText and pendingCursorState stay unchanged.
     */
    fun setPendingText(text: String?) {
        shareLink = text
    }

    /**
     * A null or empty cursor marks the first page. collections keeps growing across pages until
     * resetCollections clears it, and collectionsState always receives a copy of it.
     */
    private var collectionsCursor: String? = null
    private var collectionsNoMore = false
    private val collections = ArrayList<Collection>()
    private val collectionsState = MutableStateFlow(ResultState2.noneStateOf<List<Collection>>())
    val collectionsFlow: StateFlow<ResultState2<List<Collection>>> = collectionsState

    /**
     * Same paging scheme as the created collections, but nothing from these is cached.
     */
    private var savedCursor: String? = null
    private var savedNoMore = false
    private val savedCollections = ArrayList<Collection>()
    private val savedCollectionsState = MutableStateFlow(ResultState2.noneStateOf<List<Collection>>())
    val savedCollectionsFlow: StateFlow<ResultState2<List<Collection>>> = savedCollectionsState

    /**
     * Paging state for loadMoments; the event handler and the delete methods also change moments
     * directly.
     */
    private var momentsNoMore = false
    private var momentsCursor: String? = null
    private val moments = ArrayList<Moment>()

    /**
     * Holds the chat info for the shown user; loadChat checks its LOADING state so that only one
     * request runs at a time.
     */
    internal val chatState = MutableStateFlow(ResultState2<Any>())
    val chatStateFlow: StateFlow<ResultState2<Any>> = chatState

    /**
     * Holds a CreatePdbPageInfo when the signed-in user has no PDB page, and null otherwise; it is
     * put in front of the activity list.
     */
    private var pageInfo: PdbPageInfo? = null

    /** The profile's activity cards (LoadUserActivities loads them), as the hobbies tab lists them. */
    internal val userInfoState = MutableStateFlow(ResultState2<List<PdbPageInfo>>())
    val userInfoFlow: StateFlow<ResultState2<List<PdbPageInfo>>> = userInfoState
    /**
     * Keeps the last loaded activities, so that loadPageStatus can rebuild the list once pageInfo
     * changes.
     */
    private var activities: List<PdbPageInfo>? = null

    /** Shows [userId]'s loaded activities, after the create-page card when the signed-in user has no PDB page. */
    fun updateRecommendedUsersFor(userId: String?, loaded: List<PdbPageInfo>) {
        activities = loaded
        // With pageInfo set and two loaded activities, the published list has three entries with
        // the create-page card first; with pageInfo null it has just the two.
        userInfoState.setSuccessValue(listOfNotNull(pageInfo) + loaded)
    }

    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState

    private val screenState = MutableStateFlow(UState())
    val screenStateFlow: StateFlow<UState> = screenState

    /**
     * IrlFeature is registered first because loadIrlFeed, loadProfile and the IrlStatusEvent
     * branch all fetch it from userContext.
     */
    init {
        userContext.register(IrlFeature())
        launch {
            // The observer runs in the ViewModel's coroutine, so each event is handled one at a
            // time against the same mutable lists that the loaders also change.
            EventBus.observe { event ->
                val uid = currentUserFlow.value.value?.id ?: return@observe
                when (event) {
                    is ResourceSaveStateEvent -> {
                        // Collection events change only the signed-in user's own lists; on another
                        // user's profile they are dropped.
                        if (!UserContext.isMe(uid)) return@observe
                        val type = event.source
                        // Profile and subcategory saves reload the default folders, while post and
                        // analysis saves change the item count of the matching created collection
                        // in place.
                        if (type == ContentType.PROFILE.text) {
                            loadDefaultFolders(uid)
                        } else if (type == ContentType.SUBCATEGORY.text) {
                            loadDefaultFolders(uid)
                        } else if (type == ContentType.POST.text || type == ContentType.ANALYSIS.text) {
                            // A collection that is not loaded yet (index -1) is ignored, so saves
                            // into later pages leave no trace until those pages load.
                            val index = collections.indexOfFirst { it.id() == event.collectionId }
                            if (index < 0) return@observe
                            // copy() makes a new instance, so the count is changed on it and not
                            // on the element inside the list already published.
                            val collection = collections[index].copy()
                            // A save adds one to the count and an unsave subtracts one.
                            collection.increaseItemCount(if (event.isSaved) 1 else -1)
                            collections[index] = collection
                            // A fresh copy is published so collectors never hold the mutable
                            // backing list.
                            collectionsState.value = ResultState2.successStateOf(collections.toList())
                        }
                    }
                    is CollectionCreatedEvent -> {
                        if (!UserContext.isMe(uid)) return@observe
                        // New collections go to the end, after all loaded pages.
                        collections.add(event.collection)
                        collectionsState.value = ResultState2.successStateOf(collections.toList())
                    }
                    is CollectionEditedEvent -> {
                        if (!UserContext.isMe(uid)) return@observe
                        val index = collections.indexOfFirst { it.id == event.collectionId }
                        if (index < 0) return@observe
                        // Only the title and description change; the rest of the collection is
                        // kept.
                        val collection = collections[index].copy(
                            title = event.name,
                            description = event.description
                        )
                        collections[index] = collection
                        collectionsState.value = ResultState2.successStateOf(collections.toList())
                    }
                    is DeleteCollectionEvent -> {
                        if (!UserContext.isMe(uid)) return@observe
                        // Every collection with that id is removed, and the list is published even
                        // when nothing matched.
                        collections.removeAll { it.id == event.collectionId }
                        collectionsState.value = ResultState2.successStateOf(collections.toList())
                    }
                    is CollectionItemRemovedEvent -> {
                        if (!UserContext.isMe(uid)) return@observe
                        val index = collections.indexOfFirst { it.id() == event.collectionId }
                        if (index < 0) return@observe
                        val collection = collections[index].copy()
                        // Removing an item always lowers the count by exactly one.
                        collection.increaseItemCount(-1)
                        collections[index] = collection
                        collectionsState.value = ResultState2.successStateOf(collections.toList())
                    }
                    is UserRefreshEvent -> {
                        // Applies only to the shown user and publishes their current info again
                        // through the repository.
                        if (event.userId == currentUserFlow.value.value?.id) {
                            val info = currentUserFlow.value.value ?: return@observe
                            profileRepo.updateUserInfo(info)
                        }
                    }
                    is FeedCreatedEvent -> {
                        // refreshFeed reloads moments from the first page, and does nothing if a
                        // feed load is still running.
                        if (event.userId == uid) {
                            refreshFeed(uid)
                        }
                    }
                    is FeedUpdatedEvent -> {
                        if (event.userId == uid) {
                            refreshFeed(uid)
                        }
                    }
                    is PostCreatedEvent -> {
                        // Not filtered by user: any created moment is put at the top of whatever
                        // profile this instance shows, and the UI is told to scroll there.
                        val moment = event.moment ?: return@observe
                        moments.add(0, moment)
                        updateState {
                            copy(
                                momentsState = momentsState.withValue(
                                    MomentState(moments.toList(), true, LoadState.SUCCESS)
                                )
                            )
                        }
                    }
                    is PostEvent -> {
                        // Matches moments whose parsed target is a Post with that id; the state is
                        // published only when something was removed.
                        if (moments.removeIf { (it.requireTarget() as? Post)?.id == event.pid }) {
                            updateState {
                                copy(
                                    momentsState = momentsState.withValue(
                                        MomentState(moments.toList(), true, LoadState.SUCCESS)
                                    )
                                )
                            }
                        }
                    }
                    is RemoveAiFriendEvent -> removeAiFriend(event.id)
                    is LikeVoteOP -> updateUiState { it.copy(likeVoteOP = event) }
                    is IrlStatusEvent -> {
                        // Forwards the new IRL status to the shared IrlFeature.
                        userContext.get(IrlFeature::class.java).updateStatus(event.status)
                    }
                    is RefreshEvent -> loadUserInfo(uid, true)
                }
            }
        }
    }

    /**
     * The null check runs before the coroutine starts, so two quick calls can both fetch. A null
     * result leaves pendingText null, so the next call fetches again.
     */
    private fun loadPending(userId: String) {
        if (pendingText != null) return
        launch {
            val text = profileRepo.loadDefaultFolders(userId)
            pendingText = text
            pendingCursorState.value = text
        }
    }

    /**
     * Failures are only reported; the isVoted flag that vote already set stays true.
     */
    private fun voteFor(userId: String) {
        launch {
            profileRepo.vote(userId)
        }.invokeOnCompletion { e ->
            e?.reportError()
        }
    }

    /**
     * The lambda has UState as its receiver, so names inside it such as momentsState read the
     * current snapshot.
     */
    internal fun updateState(update: UState.() -> UState) {
        screenState.value = screenState.value.update()
    }

    private fun updateUiState(update: (UiState) -> UiState) {
        uiState.value = update(uiState.value)
    }

    /**
     * A failed upload or create throws out of the coroutine, and a response with no data ends it
     * quietly, leaving the placeholder card in place.
     */
    fun uploadStory(tempId: String, uri: Uri, caption: String?) {
        launch {
            val media = momentStore.upload(appContext(), uri)
            val result = irlApi.createIrl(IRLBody(origin = media, preview = media))
            result.error.throwIfError()
            val story = result.data ?: return@launch
            // The card shown while uploading (under tempId) gives way to the story the server made.
            val feed = userContext.get(IrlFeedViewModel::class.java)
            // The placeholder stored under tempId is removed before the real story is inserted, so
            // the two never show at the same time.
            feed.removeStory(story.copy(id = tempId))
            feed.upsertStory(story)
        }
    }

    /**
     * Each collection of the returned flow loads the next page from collectionsCursor; after the
     * last page it only emits noMoreData until resetCollections runs.
     */
    fun loadCollections(userId: String): Flow<UiEvent> = flow {
        if (collectionsNoMore) {
            emit(UiEvent.noMoreData())
            return@flow
        }
        val firstPage = collectionsCursor.isNullOrEmpty()
        val cacheKey = "user_created_collection_$userId"
        emit(UiEvent.loading())
        if (firstPage) {
            // On the first page, a non-empty cached list is shown at once, and the network result
            // then replaces it.
            val cached = Cache.loadFromCache<List<Collection>>(Cache.Type.RESPONSE, cacheKey, true)
            if (cached != null && cached.isNotEmpty()) {
                collectionsState.value = ResultState2(cached)
                emit(UiEvent(cached, LoadState.SUCCESS))
            }
        }
        val response = collectionApi.getUserCreatedCollections(userId, collectionsCursor ?: "")
        // The argument tells handleApiError whether this is a later page. On error the cursor is
        // left as it was, so a retry asks for the same page.
        if (response.error.handleApiError(!collectionsCursor.isNullOrEmpty())) {
            emit(UiEvent.failed())
            return@flow
        }
        // The cursor and no-more flag come from the server response, not from the page size.
        collectionsCursor = response.data.cursor.nextCursor
        collectionsNoMore = response.data.cursor.isNoMore
        val list = response.data.result ?: emptyList()
        collections.addAll(list)
        val state = response.cursorLoadState(collections)
        collectionsState.value = ResultState2(collections.toList(), state)
        // The event carries only the new page, while collectionsState carries the whole
        // accumulated list.
        emit(UiEvent(list, state))
        // Only after a first-page load is the list cached, and what is cached is whatever
        // collections holds at that point.
        if (firstPage && collections.isNotEmpty()) {
            Cache.save(collections.toList(), Cache.Type.RESPONSE, cacheKey, true)
        }
    }

    /**
     * Works like loadCollections but with no cache, so the first page always waits for the
     * network.
     */
    fun loadSavedCollections(userId: String): Flow<UiEvent> = flow {
        if (savedNoMore) {
            emit(UiEvent.noMoreData())
            return@flow
        }
        emit(UiEvent.loading())
        val response = collectionApi.getUserLikedCollections(userId, savedCursor ?: "")
        if (response.error.handleApiError(!savedCursor.isNullOrEmpty())) {
            emit(UiEvent.failed())
            return@flow
        }
        savedCursor = response.data.cursor.nextCursor
        savedNoMore = response.data.cursor.isNoMore
        val list = response.data.result ?: emptyList()
        savedCollections.addAll(list)
        val state = response.cursorLoadState(savedCollections)
        savedCollectionsState.value = ResultState2(savedCollections.toList(), state)
        emit(UiEvent(list, state))
    }

    fun loadMoments(userId: String): Flow<UiEvent> = flow {
        // The NO_MORE event carries the accumulated moments, so a caller that re-collects after the end
        // still receives the full list.
        if (momentsNoMore) {
            emit(UiEvent(moments.toList(), LoadState.NO_MORE))
            return@flow
        }
        // A loading event is emitted before the request, so collectors can show progress.
        emit(UiEvent.loading())
        val response = userApi.getUserMoments(userId, momentsCursor)
        // An API error is thrown to the collector; refreshFeed's collect then fails its job with
        // the flag and cursor unchanged.
        response.error.throwIfError(false)
        momentsCursor = response.data.cursor.nextCursor
        momentsNoMore = response.data.cursor.isNoMore
        val list = response.data.result ?: emptyList()
        // Targets are parsed off the main thread before filtering, and the PostEvent branch later
        // reads them through requireTarget.
        withContext(Dispatchers.Default) {
            list.forEach { moment -> moment.parseTarget() }
        }
        // Other users only see moments that still have content
        val visible = if (!UserContext.isMe(userId)) {
            list.filter { !it.isRemoved && it.detail != null }
        } else {
            list
        }
        moments.addAll(visible)
        // Suppose another user's page has five moments and all are removed. If more pages exist,
        // the state is REQUEST_NEXT so the caller asks for the next page; if it was the last page,
        // NO_MORE is resolved against the accumulated list.
        val state = if (momentsNoMore) {
            moments.resolve(LoadState.NO_MORE)
        } else if (visible.isEmpty() && list.isNotEmpty()) {
            LoadState.REQUEST_NEXT
        } else {
            moments.resolve(LoadState.SUCCESS)
        }
        updateState {
            copy(momentsState = momentsState.withValue(MomentState(moments.toList(), state = state)))
        }
        // The event carries the raw page, including moments hidden by the filter.
        emit(UiEvent(list, state))
    }

    fun loadPageStatus(userId: String) {
        // Page status is looked up only for the signed-in user's own profile.
        if (!UserContext.isMe(userId)) return
        launch {
            val result = pageApi.getPageStatus(userId)
            if (result.error.handleApiError(false)) return@launch
            // A false or missing status both produce the create-page card.
            pageInfo = if (result.data?.pdbPageStatus != true) {
                CreatePdbPageInfo(userId)
            } else {
                null
            }
            // Republishes interests and activities so the card is added or removed at once;
            // updateUserList ignores a null list.
            updateUserList(userId, interestsState.value.value)
            activities?.let { updateRecommendedUsersFor(userId, it) }
        }.invokeOnCompletion { e ->
            if (e != null) {
                Logger.error(TAG, e)
            }
        }
    }

    fun loadIrlFeed(userId: String) {
        launch {
            updateState { copy(irlState = irlState.withValue(LoadState.LOADING)) }
            val result = withContext(Dispatchers.IO) { irlApi.getIrlPreview(userId) }
            val feature = userContext.get(IrlFeature::class.java)
            // For another user's profile the quota is read only once per process, while it is
            // still -1; on the user's own profile it is refreshed on every load.
            if (!UserContext.isMe(userId)) {
                if (irlQuota < 0) {
                    feature.refresh(true)
                    irlQuota = feature.quota
                }
            } else {
                feature.refresh(true)
                irlQuota = feature.quota
            }
            // The quota is refreshed before the error check, so a failed preview still updates
            // irlQuota.
            if (result.error.handleApiError(false)) {
                updateState { copy(irlState = irlState.withValue(LoadState.ERROR)) }
                return@launch
            }
            val profile = result.data?.profile
            val irls = profile?.irls ?: emptyList()
            // The own profile only stores the feed, since loadProfile's combine builds its cards.
            // Another user's cards are built here, with state EMPTY whenever that user's IRL
            // setting is off, even if stories came back.
            if (UserContext.isMe(userId)) {
                updateState {
                    copy(irlState = irlState.withValue(LoadState.SUCCESS), irlFeed = result.data?.profile)
                }
            } else {
                updateState {
                    val cards = irls.map { StoryCard(it) }
                    val info = currentUserFlow.value.value
                    val state = if (info?.irlSettings?.enable == true) {
                        irls.resolve(LoadState.SUCCESS)
                    } else {
                        LoadState.EMPTY
                    }
                    copy(
                        stories = stories.withValue(cards),
                        irlState = irlState.withValue(state),
                        irlFeed = result.data?.profile
                    )
                }
            }
        }
    }

    fun refreshFeed(userId: String) {
        // A refresh requested while one is still running is dropped, not queued.
        if (feedJob?.isActive == true) return
        feedJob = launch {
            // Paging state is cleared first so the load starts from the first page.
            resetMoments()
            loadMoments(userId).collect()
        }
    }

    fun loadUserInfo(userId: String, refresh: Boolean) {
        if (userInfoJob?.isActive == true) return
        userInfoJob = launch {
            updateUiState { UiState(loadState = LoadState.LOADING) }
            // A false or null result and a thrown exception all count as failure and end in ERROR.
            val success = runCatching { profileRepo.loadUserInfoCached(userId) }.getOrNull()
            if (success == true) {
                val info = currentUserFlow.value.value
                // Own profile: the fresh info is pushed into the shared user context.
                if (UserContext.isMe(info?.id)) {
                    if (info != null) {
                        userContext.updateUserInfo(info, true)
                    }
                } else {
                    // Another user's profile: the IRL state is resolved from the stories already
                    // held, and falls back to EMPTY when none are loaded.
                    updateState {
                        val state = if (info?.irlSettings?.enable == true) {
                            stories.data?.resolve(LoadState.SUCCESS) ?: LoadState.EMPTY
                        } else {
                            stories.data?.resolve(LoadState.EMPTY) ?: LoadState.EMPTY
                        }
                        copy(
                            irlState = irlState.withValue(state),
                            showIRLStories = if (info != null) info.showIRLArea == true else false
                        )
                    }
                }
                // Returns at once for other users, since loadPageStatus checks the id itself.
                loadPageStatus(userId)
            }
            updateUiState {
                UiState(loadState = if (success == true) LoadState.SUCCESS else LoadState.ERROR)
            }
        }
    }

    fun updateUserList(userId: String, list: List<Any>?) {
        // A null list leaves the current interests untouched.
        if (list == null) return
        interestsState.setSuccessValue(list)
    }

    /** Loads the shown user again, with their visit status (the visit count). */
    fun refreshVisitStatus() {
        profileUserId?.let { loadUserInfo(it, true) }
    }

    /** Fetches the default collections again; loadPending fetches them only once. */
    fun refreshHobbies() {
        // pendingText is cleared first, otherwise loadPending would return early.
        pendingText = null
        profileUserId?.let { loadPending(it) }
    }

    /**
     * Must run before reloading from the first page; otherwise loadCollections continues from the
     * old cursor. collectionsState keeps the old list until the next load.
     */
    fun resetCollections() {
        collectionsNoMore = false
        collectionsCursor = null
        collections.clear()
    }

    /**
     * Same rule as resetCollections, for the saved collections.
     */
    fun resetSavedCollections() {
        savedNoMore = false
        savedCursor = null
        savedCollections.clear()
    }

    fun resetMoments() {
        momentsNoMore = false
        moments.clear()
        momentsCursor = null
    }

    /**
     * Cards with no local uri can't be retried. The card's own id is used as tempId, so a
     * successful retry replaces that card.
     */
    fun retryUpload(item: StoryCard) {
        val id = item.story.id
        val localUri = item.uri ?: return
        uploadStory(id, localUri, null)
    }

    fun vote(userId: String) {
        // isVoted is set before the request is made and is never set back if the request fails.
        uiState.update { it.copy(isVoted = true) }
        voteFor(userId)
    }

    fun loadChat() {
        // A second call while a request is in flight is ignored, and so is any call before the
        // shown user is known.
        if (chatStateFlow.value.state == LoadState.LOADING) return
        val uid = currentUserFlow.value.value?.id ?: return
        launch {
            try {
                chatState.setLoadingState()
                val imApi = ApiClientProvider.retrofit().create(IMAPI::class.java)
                // Each emitted chat info replaces the state; errors inside the flow are caught by
                // catch, and errors while building the request by the try block.
                imApi.targetChatInfo(uid, ignoreCache = true)
                    .onEach { chatState.value = ResultState2(it) }
                    .catch { chatState.setErrorState() }
                    .collect()
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                chatState.setErrorState()
            }
        }
    }

    fun unblockUser(userId: String) {
        launch {
            // The block status in the response replaces the shown user's status, and a success
            // toast is shown.
            val result = userApi.unblockUser(userContext.uid, userId)
            if (result.error.handleApiError()) return@launch
            val info = currentUserFlow.value.value
            if (info != null) {
                profileRepo.updateUserInfo(info.copy(blockRelationStatus = result.data?.blockRelationStatus))
            }
            AppToast.show(WordingR.string.user_unblocked_success)
        }
    }

    /**
     * On success the shown info is updated, other screens are told through UserBlockedEvent, and
     * finish is set so the screen can close.
     */
    fun blockUser(userId: String) {
        launch {
            val result = userApi.blockUser(userContext.uid, UserId(userId))
            if (result.error.handleApiError()) return@launch
            val info = currentUserFlow.value.value
            if (info != null) {
                profileRepo.updateUserInfo(info.copy(blockRelationStatus = result.data?.blockRelationStatus))
            }
            AppToast.show(WordingR.string.user_blocked_success)
            EventBus.post(UserBlockedEvent(userId))
            screenState.update { it.copy(finish = UIState(true)) }
        }
    }

    /**
     * Cards are blurred when the viewer is not the profile owner and irlQuota is zero or below,
     * including -1 before any quota is read. isFirst is true only for the card added while the
     * list is still empty.
     */
    fun buildStoryCards(
        storyFeed: IRLFeed?,
        appendHolder: Boolean,
        irlPlaceHolders: IRLPlaceHolders?
    ): List<Any> {
        return buildList {
            storyFeed?.irls?.mapIndexed { _, story ->
                add(
                    StoryCard(
                        story,
                        isBlur = !UserContext.isMe(profileUserId) && irlQuota <= 0,
                        isFirst = size == 0
                    )
                )
            }
            // When the user isn't verified, only the first card gets the not-verified text.
            if (irlPlaceHolders != null && !irlPlaceHolders.verified && firstOrNull() is StoryCard) {
                set(0, (first() as StoryCard).copy(verifyText = irlPlaceHolders.notVerifiedText))
            }
            // Placeholder cards are added only on the signed-in user's own profile, and only when
            // the caller asks for them.
            if (appendHolder && UserContext.isMe(profileUserId)) {
                addIrlPlaceholders(
                    appContext(),
                    userContext.userInfo.value,
                    R.drawable.ic_default_cover,
                    appContext().getColorCompat(BaseR.color.bg_02),
                    irlPlaceHolders
                )
            }
        }
    }

    fun loadDefaultFolders(userId: String) {
        launch {
            // Unlike loadPending, this ignores and never sets pendingText, so it fetches every
            // time.
            profileRepo.loadDefaultFolders(userId)?.let { pendingCursorState.value = it }
        }
    }

    fun follow(myUid: String, item: UserItem) {
        launch {
            val status = profileRepo.toggleFollow(myUid, item)
            // When the toggle results in following, the user is prompted to turn on notifications.
            if (status == "following") {
                NotificationAlert.show(WordingR.string.open_notification_by_follow_alert_hint)
            }
        }
    }

    /**
     * A ClassCastException from a non-Feed item, a null id, or a failed moment delete all reach
     * the catch block, which shows the error and sets ERROR.
     */
    fun deletePostMoment(post: CommentItem, position: Int?, userId: String, momentId: String) {
        launch {
            try {
                updateState {
                    copy(
                        momentsState = momentsState.withValue(
                            MomentState(moments.toList(), state = LoadState.LOADING)
                        )
                    )
                }
                val feed = post as Feed
                // Replies are deleted through their board, post and own id; top-level posts only
                // through board and id.
                if (post.isReply()) {
                    val result = postApi.deletePostReply(feed.boardId(), feed.postId(), feed.id()!!)
                    if (result.error.handleApiError()) {
                        updateState { copy(momentsState = momentsState.withValue(MomentState(moments.toList(), state = LoadState.ERROR))) }
                        return@launch
                    }
                    // Other screens are told about the deletion, and this instance's own PostEvent
                    // handler also drops matching moments.
                    EventBus.post(
                        PostEvent(
                            feed.boardId(),
                            feed.postId(),
                            feed.referFeedId(),
                            feed.id()!!,
                            position ?: -1
                        )
                    )
                } else {
                    val result = postApi.deletePost(feed.boardId(), feed.id()!!)
                    if (result.error.handleApiError()) {
                        updateState { copy(momentsState = momentsState.withValue(MomentState(moments.toList(), state = LoadState.ERROR))) }
                        return@launch
                    }
                    EventBus.post(PostEvent(feed.boardId(), feed.id()!!, pos = position ?: -1))
                }
                // The moment is removed only after its post has been deleted. If the post delete
                // fails, the handler sets the moment list to ERROR and returns early.
                val response = userApi.deleteMoment(userId, momentId)
                response.error.throwIfError()
                // Only the moment with this id is removed locally, and only after the server
                // delete succeeded.
                moments.removeIf { it.id == momentId }
                updateState {
                    copy(
                        momentsState = momentsState.withValue(
                            MomentState(moments.toList(), state = LoadState.SUCCESS)
                        )
                    )
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showError()
                updateState {
                    copy(
                        momentsState = momentsState.withValue(
                            MomentState(moments.toList(), state = LoadState.ERROR)
                        )
                    )
                }
            }
        }
    }

    /**
     * Errors escape the coroutine and reach invokeOnCompletion; a cancelled job also gets a
     * non-null cause there, so cancellation ends in ERROR too.
     */
    fun deleteMoment(userId: String, momentId: String) {
        launch {
            updateState {
                copy(
                    momentsState = momentsState.withValue(
                        MomentState(moments.toList(), state = LoadState.LOADING)
                    )
                )
            }
            val response = userApi.deleteMoment(userId, momentId)
            response.error.throwIfError()
            moments.removeIf { it.id == momentId }
            updateState {
                copy(
                    momentsState = momentsState.withValue(
                        MomentState(moments.toList(), state = LoadState.SUCCESS)
                    )
                )
            }
        }.invokeOnCompletion { e ->
            if (e != null) {
                updateState {
                    copy(
                        momentsState = momentsState.withValue(
                            MomentState(moments.toList(), state = LoadState.ERROR)
                        )
                    )
                }
            }
        }
    }

    fun deleteStoryCard(storyCard: StoryCard) {
        launch {
            // The action gets this ViewModel, so it can change the story state.
            DeleteStoryCardAction(this@HomeUserProfileViewModel, storyCard).invoke()
        }
    }

    fun removeAiFriend(id: String) {
        // Does nothing until the AI friends list has been loaded.
        val list = screenStateFlow.value.aiFriends.data?.toMutableList() ?: return
        // The state is published only when an item was actually removed.
        if (list.removeIf { ai -> ai.id == id }) {
            updateState { copy(aiFriends = aiFriends.withValue(list)) }
        }
    }

    fun aiFriendsFlow(uid: String): Flow<UiEvent> {
        // The callback stores each loaded list in the screen state, while the returned flow
        // reports progress.
        return profileRepo.loadAiFriends(uid, true) { list ->
            updateState { copy(aiFriends = aiFriends.withValue(list)) }
        }
    }

    fun loadProfile(userId: String, refresh: Boolean = false) {
        // The id is stored first, because loadPending, refreshHobbies and buildStoryCards read it.
        profileUserId = userId
        loadUserInfo(userId, refresh)
        refreshFeed(userId)
        loadPending(userId)
        loadDefaultFolders(userId)
        // Activities and interests load in their own coroutines, so a slow one does not hold back
        // the others.
        launch { LoadUserActivities(userId, this@HomeUserProfileViewModel)() }
        launch { LoadUserInterests(this@HomeUserProfileViewModel).invoke(this, userId) }
        val isMe = UserContext.isMe(userId)
        launch {
            async {
                // This result and LoadUserInterests may both write interests; whichever finishes
                // last stays.
                interestsState.setSuccessValue(profileRepo.loadInterests(userId))
            }.await()
        }
        // The IRL preview and the signed-in user are fetched again only on a refresh.
        if (refresh) {
            loadIrlFeed(userId)
            launch { UserContext.refreshUser() }
        }
        // Everything below applies only to the signed-in user's own profile.
        if (!isMe) return
        if (UserContext.isMe(userId)) {
            // The previous collector is cancelled so only one rebuilds the story cards.
            storyCardsJob?.cancel()
            storyCardsJob = launch {
                val configFlow = userContext.get(IrlFeature::class.java).configFlow
                val userInfoFlow = userContext.userInfoFlow
                // The IRL settings value is not used; a change to it only triggers a rebuild with
                // the latest placeholders. irlFeed is read from the snapshot at that moment, so a
                // newer feed shows up only on the next emission.
                combine(configFlow, userInfoFlow.map { it?.irlSettings }) { placeHolders, _ ->
                    placeHolders
                }.collectLatest { placeHolders ->
                    updateState {
                        copy(stories = stories.withValue(buildStoryCards(irlFeed, true, placeHolders)))
                    }
                }
            }
        }
    }
}
