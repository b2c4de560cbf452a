/*
 * Runs a swipeable feed of people's stories: it keeps an ordered list of feed items with a current
 * index, loads pages through one guarded job, and drops authors already loaded or viewed. After
 * three loads in a row bring nothing new, it ends the list with a single NoMoreItem footer.
 * One-shot screen events go out through uiState, guide overlay flags through guideState, and
 * loading and end-of-list status through pageState. Likes, dislikes, replies, media, blocks and
 * read marks go to the IRL and user APIs on coroutines. initialize() has to run first, because it
 * starts the first load and every observer; refresh() clears the list and loads again from the
 * first page.
 */
package pdb.app.user.irl

import unnamed.launch
import android.content.Context
import android.net.Uri
import androidx.collection.ArraySet
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.network.IRLVoteRewardProgress
import pdb.app.repo.irl.ChatChannelInfo
import pdb.app.repo.irl.IRLCommentUpgrade
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLReadBody
import pdb.app.repo.irl.ReactBody
import pdb.app.repo.irl.Story
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.UserId
import pdb.app.user.irl.feed.HomeFeedsFragment
import pdb.app.user.irl.feed.InputPanel
import pdb.app.wording.R
import unnamed.ApiClientProvider as ApiClient
import unnamed.AppPreferences
import unnamed.ChangeEvent
import unnamed.CoinFeature
import unnamed.CoinRechargedEvent
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.LoadState
import unnamed.Logger
import unnamed.NoMoreItem
import unnamed.OnlinePopupData
import unnamed.PageTarget
import unnamed.PendingReply
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ProfileCompletedEvent
import unnamed.ProfileFeed
import unnamed.ProfileStory
import unnamed.StoryFeedState
import unnamed.StoryLikeCounter
import unnamed.UserApi
import unnamed.appContext
import unnamed.generateId
import unnamed.handleApiError
import unnamed.initial
import unnamed.reportError
import unnamed.handleApiError as showApiError
import unnamed.toLoadState
import unnamed.reportError as toastError
import unnamed.track
import unnamed.trackEvent
import unnamed.withValue

class HomeFeedsViewModel : BaseViewModel() {

    /**
     * Created once, on first use, and shared by the read, vote and reply calls; UserApi calls
     * build a new service on each request instead.
     */
    internal val api by lazy { ApiClient.retrofit().create(IrlApi::class.java) }
    /**
     * Counts likes per user id; replyToStory adds to it for likes and for each successful reply.
     */
    val storyLikeCounter by lazy { StoryLikeCounter() }
    /**
     * Holds loadState and the end flag. nextFeedAndAdvance, previousFeed and loadFeeds write it,
     * and getLoadingStateFlow exposes it.
     */
    private val pageState = MutableStateFlow(StoryFeedState())

    data class BeFriendData(
        val meCover: String,
        val targetCover: String,
        val chatChannelInfo: ChatChannelInfo?,
    )

    /**
     * Each emission builds a new UiEvent, so any field not passed falls back to its default and
     * the previous one-shot value disappears. token takes the creation time, so two otherwise
     * equal events differ unless they are built in the same millisecond; StateFlow drops a value
     * equal to the current one.
     */
    data class UiEvent(
        val replySuccessPosition: Int? = null,
        val isLoading: Boolean? = null,
        val isReportSuccess: Boolean? = null,
        val isNoMore: Boolean? = null,
        val loadMoreSuccess: Boolean? = null,
        val initLoadState: LoadState? = null,
        val replyBadWord: String? = null,
        val token: Long = System.currentTimeMillis(),
        val blockSuccess: ChangeEvent<String> = ChangeEvent.initial(),
        val isProUser: ChangeEvent<Boolean> = ChangeEvent.initial(),
        val irlCommentUpgrade: IRLCommentUpgrade? = null,
        val irlLikeUpgrade: IRLCommentUpgrade? = null,
        val resetToFirst: Boolean? = null,
        val goNextPage: PageTarget? = null,
        val showBeFriends: BeFriendData? = null,
        val showCompleteProfile: Boolean? = null,
        val editProfileProgress: Int? = null,
        val showOnlinePopup: OnlinePopupData? = null,
        val iRLVoteRewardProgress: IRLVoteRewardProgress? = null,
        val imageLoadCount: Int? = null,
    )

    /**
     * Guide overlay flags, kept apart from UiEvent so that one-shot events do not reset them.
     */
    data class UiState(
        val showIRLGuideForOldUser: ChangeEvent<Boolean> = ChangeEvent.initial(),
        val showNoIRLBlock: ChangeEvent<Boolean> = ChangeEvent.initial(),
        val attractiveProfile: ChangeEvent<IRLFeed> = ChangeEvent.initial(),
    )

    private val _uiState = MutableStateFlow(UiEvent())
    val uiState: StateFlow<UiEvent> = _uiState
    /**
     * The lambda gets the current event as its receiver, which lets ChangeEvent fields such as
     * blockSuccess and isProUser build on their previous value through withValue.
     */
    internal fun emitUpdate(update: UiEvent.() -> UiEvent) {
        _uiState.value = update(_uiState.value)
    }

    private val _guideState = MutableStateFlow(UiState())
    val guideState: StateFlow<UiState> = _guideState
    /**
     * Same pattern as emitUpdate, applied to the guide flags.
     */
    internal fun updateState(update: UiState.() -> UiState) {
        _guideState.value = update(_guideState.value)
    }

    /** The overlays of the old tab that the guide state asks for: the old-user guide over the no-IRL block, both over the gender question (index 0). */
    val overlayEvents = guideState.transform { state ->
        // Unset flags hold null (ChangeEvent.initial()), so they are compared unboxed.
        if (state.showNoIRLBlock.value as Any? == true) emit(HomeFeedsFragment.OverlayAction("noIrlBlock", 1))
        // A single state can emit both actions, the no-IRL block first and the guide second.
        if (state.showIRLGuideForOldUser.value as Any? == true) emit(HomeFeedsFragment.OverlayAction("guideCountIn", 2))
    }

    /** Whether the page at [position] of the [total] people loaded holds one of them (past them stands the footer). */
    fun isPageReady(position: Int, total: Int): Boolean = position < total && feeds.getOrNull(position) is ProfileFeed

    /** Whether the profile at [position] may be gone back to: going back is premium's (rewinds). */
    fun isUnlocked(position: Int): Boolean = UserContext.isPremium()

    /**
     * Mixed list of feed items. appendLoadingFooter and removeLoadingFooter keep at most one
     * NoMoreItem, and only as the last element.
     */
    private val feeds = ArrayList<FeedItem>()
    /**
     * Can point past the end of feeds; the getters below use getOrNull and then return null.
     */
    private var currentIndex = 0

    /**
     * Filled with author ids by loadFeeds and cleared by refresh, so these authors are skipped in
     * later pages.
     */
    private val seenFeedIds = ArraySet<String>()
    /**
     * Filled with user ids from onUserStoryViewed and never cleared, not even by refresh.
     */
    private val seenUserIds = ArraySet<String>()

    /**
     * Profiles that were disliked, kept for rewinding, with no two entries sharing an id.
     */
    private val profileFeeds = ArrayList<ProfileFeed>()

    /**
     * Gets a fresh copy of feeds after each change, so collectors never see the list mutated
     * afterwards.
     */
    private val feedListState = MutableStateFlow<List<FeedItem>>(emptyList())
    val feedListFlow: StateFlow<List<FeedItem>> = feedListState

    val currentFeed: FeedItem? get() = feeds.getOrNull(currentIndex)
    val nextFeed: FeedItem? get() = feeds.getOrNull(currentIndex + 1)

    /**
     * Example: 10 items and index 8 leave 2 ahead, and 2 < 3 gives true.
     */
    val needsMoreFeeds: Boolean get() = feeds.size - currentIndex < 3
    val profileFeedList: List<ProfileFeed> get() = profileFeeds.toList()

    fun getCurrentIndex() = currentIndex

    fun getLoadingStateFlow() = pageState

    /**
     * No bounds check: an index out of range still becomes currentIndex, and the method returns
     * null.
     */
    fun selectFeed(item: Int): FeedItem? {
        currentIndex = item
        return feeds.getOrNull(item)
    }

    /**
     * An unknown id leaves the index unchanged and returns the item already at the current index.
     */
    fun selectFeedById(id: String): FeedItem? {
        val index = feeds.indexOfFirst { it.id == id }
        if (index >= 0) {
            currentIndex = index
        }
        return feeds.getOrNull(currentIndex)
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * At the last item the index stays put, the end flag is set and a load starts; loadFeeds
     * returns at once if a load is running. Example: with an empty list at index 0, the footer is
     * appended with needTravelBack false and returned. The footer is added to feeds here but not
     * published to feedListState.
     */
    fun nextFeedAndAdvance(): FeedItem? {
        if (currentIndex + 1 < feeds.size) {
            currentIndex++
        } else {
            pageState.update {
                it.copy(end = true)
            }
            loadFeeds()
        }
        var feed = feeds.getOrNull(currentIndex)
        if (feed == null && feeds.lastOrNull() !is NoMoreItem) {
            appendLoadingFooter()
            pageState.update {
                it.copy(end = true)
            }
            feed = feeds.getOrNull(currentIndex)
        }
        return feed
    }

    /**
     * Stops at index 0. The end flag is cleared only when an item exists at the resulting index.
     */
    fun previousFeed(): FeedItem? {
        if (currentIndex - 1 >= 0) {
            currentIndex--
        }
        val feed = feeds.getOrNull(currentIndex)
        if (feed != null) {
            pageState.update {
                it.copy(end = false)
            }
        }
        return feed
    }

    /** Turns me time off (the old tab's me-time overlay): the default feeling status goes to the server, and the user takes the status it answers. */
    fun fetchUserInfo() {
        // Each emitUpdate here replaces the whole event. A null data makes the !! throw into the
        // catch block, which logs the error and ends the loading state.
        launch {
            try {
                emitUpdate { UiEvent(isLoading = true) }
                val result = ApiClient.retrofit().create(UserApi::class.java)
                    .updateFeeling(UserContext.uid(), FeelingStatus.feelingStatusHide)
                handleApiError(result.error)
                UserContext.current.updateUserInfo { info ->
                    info.copy(relationshipStatus = result.data!!.relationshipStatus)
                }
                emitUpdate { UiEvent(isLoading = false) }
            } catch (e: Throwable) {
                Logger.logError(throwable = e)
                emitUpdate { UiEvent(isLoading = false) }
            }
        }
    }

    // Consecutive loads that returned no new feeds.
    private var loadCount = 0

    /**
     * Together with lastVisibleId, records the furthest position shown and the id that was at it.
     */
    private var maxVisibleIndex = 0
    private var lastVisibleId: String? = null
    /**
     * Paging position for the next request; refresh sets it to null so loading starts again from
     * the first page.
     */
    internal var cursor: String? = null
    /**
     * Holds the running load, so a call to loadFeeds during a load does nothing.
     */
    private var loadJob: Job? = null

    // Set once repeated loads return nothing new.
    private var isLoadingMore = false
    /**
     * Number of items ahead within which isPrefetchNeeded and isNearLastItem report true; it stays
     * 0 until it is set.
     */
    private var preloadDistance = 0

    fun setPreloadDistance(distance: Int) {
        preloadDistance = distance
    }
    /**
     * Set when a viewed feed came from a large region, so the next first-seen feed from outside
     * one shows the tips toast.
     */
    private var isLargeRegionFeed = false

    /**
     * At 0 the complete-profile prompt never shows, because 0 is never in 1..count.
     */
    internal var profileGuideThreshold: Int = 0

    /**
     * Returns the index only if the same id still sits there. Example: maxVisibleIndex 5 with
     * lastVisibleId "a" gives 5 while feeds[5].id is "a", and null once the list has changed. With
     * nothing recorded and no item at the index, null equals null and the index itself is
     * returned.
     */
    fun findLastVisibleIndex(): Int? {
        val feed = feeds.getOrNull(maxVisibleIndex)
        return if (feed?.id == lastVisibleId) {
            maxVisibleIndex
        } else {
            null
        }
    }

    /**
     * Only grows. refresh sets it to -1, so the next call accepts any index of -1 or more.
     */
    fun updateMaxVisibleIndex(index: Int) {
        maxVisibleIndex = maxOf(maxVisibleIndex, index)
        lastVisibleId = feeds.getOrNull(maxVisibleIndex)?.id
    }

    /**
     * Loads again after one second while fewer than three empty loads happened in a row.
     */
    private fun scheduleDelayedPrefetch() {
        // The delayed call does nothing if a load is still active by then.
        launch {
            delay(1000)
            if (loadCount < 3) {
                loadFeeds()
            }
        }
    }

    fun openUserProfile(profileId: String, userId: String, type: String, comeFrom: String?) {
        launch {
            ApiClient.retrofit().create(UserApi::class.java).getUserInfo(userId)
        }
    }

    /**
     * Blocks the feed's author. handleApiError returning true means the error was dealt with, so
     * only the loading state ends. On success, blockSuccess carries the author id as a new
     * ChangeEvent value.
     */
    fun sendFeedAction(feed: ProfileFeed) {
        launch {
            try {
                emitUpdate { UiEvent(isLoading = true) }
                val result = withContext(Dispatchers.IO) {
                    ApiClient.retrofit().create(UserApi::class.java).blockUser(UserContext.uid(), UserId(feed.author.id))
                }
                if (handleApiError(result.error)) {
                    emitUpdate { UiEvent(isLoading = false) }
                    return@launch
                }
                emitUpdate { UiEvent(isLoading = false, blockSuccess = blockSuccess.withValue(feed.author.id)) }
            } catch (e: Throwable) {
                toastError(e)
                emitUpdate { UiEvent(isLoading = false) }
            }
        }
    }

    /**
     * Example: maxVisibleIndex 10 and preloadDistance 3 give true for position 7 (10-7=3) and
     * false for 6. Any negative position gives false.
     */
    fun isPrefetchNeeded(position: Int) = position >= 0 && maxVisibleIndex - position <= preloadDistance
    /**
     * Example: lastPosition 20, current 17 and distance 3 give true; current 16 gives false.
     */
    fun isNearLastItem(current: Int, lastPosition: Int): Boolean {
        return lastPosition - current <= preloadDistance
    }

    /**
     * The click count is stored on the device and survives restarts. With a threshold of 3, the
     * prompt shows from the third click onward.
     */
    fun showCompleteProfileIfNeeded() {
        trackEvent("irlCompleteProfileClick")
        val count = PreferenceStore.getInt("irlCompleteProfileTimes") + 1
        PreferenceStore.putInt("irlCompleteProfileTimes", count)
        if (profileGuideThreshold in 1..count) {
            emitUpdate { UiEvent(showCompleteProfile = true) }
        }
    }

    /**
     * The IrlFeedViewModel has to be registered before the observer below fetches it by class from
     * UserContext.
     */
    fun initialize() {
        UserContext.current.register(IrlFeedViewModel())
        loadFeeds()

        launch {
            val userInfo = UserContext.current
            // A user counts as pro if either the pro flag or a pro status is set; each change
            // produces a new isProUser ChangeEvent.
            combine(
                userInfo.userInfoFlow().map { it?.isProUser() == true },
                userInfo.userInfoFlow().map { it?.proStatus?.takeIf { status -> status.isPro } != null },
            ) { isPro, hasMembership -> isPro || hasMembership }
                .onEach { isPro -> emitUpdate { UiEvent(isProUser = isProUser.withValue(isPro)) } }
                .collect()
        }
        // For users without the new-user flag, the guide state is set once per uid, and the stored
        // key then stops it from being set again.
        if (!PreferenceStore.getBoolean("isNewUser${UserContext.uid()}", false)) {
            val guideKey = "irlMeetGuideV2${UserContext.uid()}"
            if (!PreferenceStore.getStore().getBoolean(guideKey, false)) {
                updateState(LoadingStateUpdater)
                PreferenceStore.getStore().putBoolean(guideKey, true)
            }
        }

        // The no-IRL block shows while the user's own feed has no stories.
        launch {
            UserContext.current.get(IrlFeedViewModel::class.java).feedFlow.filterNotNull().collect(EmptyStateUpdater(this@HomeFeedsViewModel)::invoke)
        }
        // Null progress values are skipped; collectLatest drops an update still in progress when a
        // newer one arrives.
        launch {
            UserContext.current.userConfigs.map { it.irlVoteRewardProgress }
                .filterNotNull()
                .collectLatest { progress ->
                    emitUpdate { UiEvent(iRLVoteRewardProgress = progress) }
                }
        }
        // Fetches the first feed off the main thread; when it is not null, it becomes the
        // attractiveProfile event.
        resetFeeds()
        launch {
            // A recharge event matches only when both its id and type equal the pending reply's.
            // The reply is then sent again with allowConsumeCoins true, as Boom for the Boom key
            // and as Super for any other key.
            EventBus.observe { event ->
                // A recharge for the pending paid reply finished: send that reply again.
                if (event is CoinRechargedEvent && event.id == pendingReply?.id && event.type == pendingReply?.type) {
                    pendingReply?.let { reply ->
                        replyToStory(
                            reply.profileStory, reply.content, reply.currentPosition,
                            if (reply.type == CoinFeature.Boom.key) InputPanel.ReplyType.Boom else InputPanel.ReplyType.Super,
                            true
                        )
                    }
                    // Cleared so that a second matching event cannot send the reply again.
                    pendingReply = null
                    return@observe
                }
                if (event is ProfileCompletedEvent) {
                    emitUpdate { UiEvent(showCompleteProfile = false) }
                }
            }
        }
    }

    /**
     * Returns true only when the list changed, so the caller publishes feeds only in that case.
     */
    private fun appendLoadingFooter(): Boolean {
        if (feeds.lastOrNull() is NoMoreItem) {
            return false
        }
        removeLoadingFooter()
        // After the footer is removed, the last ProfileFeed, if any, provides the footer picture;
        // otherwise the picture is null.
        val profileFeed = feeds.lastOrNull() as? ProfileFeed

        // The footer's picture is the first story of the last profile feed, and needTravelBack is
        // false only when the list was empty before the footer.
        feeds += NoMoreItem(
            imageModel = profileFeed?.stories?.firstOrNull()?.story?.preview,
            needTravelBack = feeds.isNotEmpty()
        )
        return true
    }

    fun isLoadingMoreFlag() = isLoadingMore

    fun resetFeeds() {
        launch {
            val feed = withContext(Dispatchers.IO) { FirstFeedFetch(this@HomeFeedsViewModel).fetch() } ?: return@launch
            updateState { copy(attractiveProfile = attractiveProfile.withValue(feed)) }
        }
    }

    /**
     * Example of an exhausted list: the first empty load sets loadCount to 1 and retries after a
     * second, the second sets it to 2, and the third sets it to 3, appends the footer and marks
     * NO_MORE. Any non-empty load resets the count.
     */
    fun loadFeeds(byPull: Boolean = false, resetToFirst: Boolean = false) {
        val old = loadJob
        // A call made during a running load is dropped, along with its byPull and resetToFirst.
        if (old?.isActive == true) return

        // The initial LOADING event goes out only for the very first load or when the list is
        // empty.
        if (loadJob == null || feeds.isEmpty()) {
            emitUpdate { UiEvent(initLoadState = LoadState.LOADING) }
        }

        loadJob = launch {
            try {
                pageState.update {
                    it.copy(loadState = LoadState.LOADING)
                }
                // The cursor is written inside the flow before emit, so it is already updated
                // when the feeds are filtered; onEmpty makes first() return an empty list instead
                // of throwing NoSuchElementException.
                val loaded = flow {
                    FeedListCollector(this@HomeFeedsViewModel).collectInto(this)
                }.onEmpty { emit(emptyList()) }.first()
                if (byPull) {
                    emitUpdate { UiEvent(loadMoreSuccess = true) }
                }
                // Removes authors the user has viewed and authors already taken from earlier
                // pages.
                val newFeeds = loaded.filter {
                    !seenUserIds.contains(it.author.id) && !seenFeedIds.contains(it.author.id)
                }
                seenFeedIds.addAll(newFeeds.map { it.author.id })
                loadCount++
                Logger.logD(TAG) { "LoadMore Feed times=$loadCount  size=${newFeeds.size}  total=${feeds.size}" }

                if (newFeeds.isEmpty()) {
                    // A later page with nothing new, not from a pull, reports loadMoreSuccess; a
                    // pull or an empty list reports isNoMore instead.
                    if (!byPull && feeds.isNotEmpty()) {
                        emitUpdate { UiEvent(isLoading = false, loadMoreSuccess = true, initLoadState = LoadState.SUCCESS) }
                    } else {
                        emitUpdate { UiEvent(isLoading = false, isNoMore = true, initLoadState = LoadState.SUCCESS) }
                    }
                    // After three empty loads in a row the list is treated as exhausted.
                    if (loadCount >= 3) {
                        if (appendLoadingFooter()) {
                            feedListState.value = feeds.toMutableList()
                        }
                        isLoadingMore = true
                        pageState.update { it.copy(loadState = LoadState.NO_MORE, end = true) }
                    } else {
                        scheduleDelayedPrefetch()
                        pageState.update { it.copy(loadState = LoadState.LOADING, end = true) }
                    }
                    return@launch
                }

                loadCount = 0
                isLoadingMore = false
                // The footer comes off before the new items are added, so it never ends up between
                // them.
                removeLoadingFooter()
                feeds.addAll(newFeeds)
                feedListState.value = feeds.toMutableList()
                emitUpdate {
                    UiEvent(
                        isNoMore = isNoMore,
                        loadMoreSuccess = true,
                        initLoadState = feeds.toLoadState(LoadState.SUCCESS),
                        resetToFirst = resetToFirst
                    )
                }
                pageState.update { it.copy(loadState = LoadState.LOADING, end = false) }
            } catch (e: Throwable) {
                // Cancellation is rethrown, so the cancel in refresh() is not reported as an
                // error.
                if (e is CancellationException) throw e
                reportError(e)
                pageState.update { it.copy(loadState = LoadState.LOADING) }
                emitUpdate {
                    UiEvent(
                        isNoMore = isNoMore,
                        loadMoreSuccess = false,
                        initLoadState = if (isLoadingMore) LoadState.EMPTY else LoadState.ERROR
                    )
                }
            }
        }
    }

    private fun removeLoadingFooter() {
        if (feeds.lastOrNull() is NoMoreItem) {
            feeds.removeAt(feeds.lastIndex)
        }
    }

    /**
     * Tracks every call. Only a user's first view runs the region check, the seen mark and the
     * read mark. When inviting strangers, the method returns before the user is added to
     * seenUserIds, so the region check runs again on the next view.
     */
    fun onUserStoryViewed(userId: String, position: Int) {
        track("userStoryView") {
            putString("uid", userId)
        }
        if (!seenUserIds.contains(userId)) {
            val fromLargeRegion = (feeds.getOrNull(position) as? IRLFeed)?.fromLargeRegion
            if (fromLargeRegion == true) {
                isLargeRegionFeed = true
            } else if (fromLargeRegion == false && isLargeRegionFeed) {
                AppToast.builder().text(appContext().getString(R.string.irl_feed_no_region_feed_tips)).show()
                isLargeRegionFeed = false
            }

            if (AppPreferences.isInviteStranger()) return
            seenUserIds.add(userId)

            launch { api.markFeedsRead(IRLReadBody(userId)) }
        }
    }

    /** Likes the person's story (a reaction); the result may offer an upgrade, a chat or the profile guide. */
    fun like(profile: ProfileFeed, story: Story) {
        // The vote request and the handling of its result run inside
        // HomeFeedsViewModelSendVoteCoroutine.
        launch { HomeFeedsViewModelSendVoteCoroutine(profile, this@HomeFeedsViewModel, story)() }
    }

    /** Dislikes the person's story: a vote with the dislike emoji; the person goes on the rewind list. */
    fun dislike(profile: ProfileFeed, story: Story) {
        // The profile goes on the rewind list before the vote is sent and stays there even if the
        // vote fails; the failure is only shown as a toast.
        addProfileFeed(profile)
        launch {
            try {
                handleApiError(api.vote(story.id, ReactBody("\ud83d\udc4e")).error)
            } catch (e: Throwable) {
                toastError(e)
            }
        }
    }

    /**
     * A finished profile asks the screen to move past it and returns false. Otherwise the read
     * mark is sent in the background and the method returns true at once.
     */
    fun openStory(profile: ProfileFeed, story: Story): Boolean {
        if (profile.isFinished) {
            emitUpdate { UiEvent(goNextPage = PageTarget(profile.id)) }
            return false
        }
        launch {
            api.markFeedsRead(IRLReadBody(profile.id))
        }
        return true
    }

    fun addProfileFeed(profileFeed: ProfileFeed) {
        // Up to 100 entries the duplicate check runs inline; larger lists check and then add
        // on the launching coroutine.
        if (profileFeeds.size <= 100) {
            // Linear scan by id, which keeps each profile in the list only once.
            if (profileFeeds.all { it.id != profileFeed.id }) {
                profileFeeds.add(profileFeed)
            }
        } else {
            launch {
                val exists = HomeFeedsViewModelProfileMembershipCheck(this@HomeFeedsViewModel, profileFeed)()
                if (exists) return@launch
                profileFeeds.add(profileFeed)
            }
        }
    }

    /**
     * tempFile lets the upload coroutine hand back the file it created, so the finally block
     * deletes it on the IO dispatcher whether the upload succeeded or failed.
     */
    fun sendStoryMedia(
        context: Context, profileStory: ProfileStory, uri: Uri,
        currentPosition: Int
    ) {
        track("meetStoryReply") {
            putString("uid", profileStory.userId)
        }
        launch {
            emitUpdate { UiEvent(isLoading = true) }
            val tempFile = Ref.ObjectRef<File?>()
            try {
                withContext(Dispatchers.IO) {
                    HomeFeedsViewModelUploadImageCoroutine(context, uri, tempFile, this@HomeFeedsViewModel, profileStory)()
                }
                emitUpdate {
                    UiEvent(replySuccessPosition = currentPosition, isLoading = false)
                }
            } catch (e: Throwable) {
                toastError(e)
                emitUpdate { UiEvent(isLoading = false) }
            } finally {
                tempFile.element?.let {
                    withContext(Dispatchers.IO) {
                        it.delete()
                    }
                }
            }
        }
    }

    fun replyToStory(
        profileStory: ProfileStory, content: String, currentPosition: Int,
        replyType: InputPanel.ReplyType = InputPanel.ReplyType.Normal,
        allowConsumeCoins: Boolean = false,
    ) {
        // Empty content counts as a like, and the counter goes up by 1 before the request is sent.
        if (content.isEmpty()) {
            track("meetStoryLike") {
                putString("uid", profileStory.userId)
            }
            storyLikeCounter.add(profileStory.userId, 1)
        } else {
            track("meetStoryReply") {
                putString("uid", profileStory.userId)
            }
        }
        (feeds.getOrNull(currentPosition) as? ProfileFeed)?.author?.coverUrl()
        launch {
            emitUpdate { UiEvent(isLoading = true) }
            try {
                val result = withContext(Dispatchers.IO) {
                    HomeFeedsViewModelSendReplyCoroutine(this@HomeFeedsViewModel, profileStory, content, replyType, allowConsumeCoins)()
                }
                // Error code E40647 keeps the reply pending under the SuperChat key and E40648
                // under the Boom key; both then open the recharge screen and show the error.
                val code = result.error?.code
                if (code == "E40647") {
                    val feature = CoinFeature.SuperChat
                    pendingReply = PendingReply(
                        generateId(), profileStory,
                        content, currentPosition, feature.key
                    )
                    // This id comes back in the CoinRechargedEvent and is how the observer in
                    // initialize() matches the pending reply.
                    Router.showRechargeCoin(feature.key, pendingReply!!.id)
                    showApiError(result.error)
                } else if (code == "E40648") {
                    val feature = CoinFeature.Boom
                    pendingReply = PendingReply(
                        generateId(), profileStory,
                        content, currentPosition, feature.key
                    )
                    Router.showRechargeCoin(feature.key, pendingReply!!.id)
                    showApiError(result.error)
                } else {
                    handleApiError(result.error)
                }
                // A refused reply has no data: the error is shown above and the loading ends.
                val replied = result.data ?: return@launch emitUpdate { UiEvent(isLoading = false) }
                if (content.isNotEmpty()) {
                    replied.successMessage?.let {
                        AppToast.showToast(it)
                    }
                }
                // The counter is increased after the request for every reply type, Boom by 2 and
                // the others by 1, less the 1 already added for an empty-content like.
                storyLikeCounter.add(profileStory.userId, (if (replyType == InputPanel.ReplyType.Boom) 2 else 1) - (if (content.isEmpty()) 1 else 0))
                emitUpdate {
                    val data = replied
                    // Becoming friends is offered only for a channel of type friend_channel;
                    // missing cover URLs become empty strings.
                    val beFriendData = data.chatChannelInfo
                        ?.takeIf { it.channelType == "friend_channel" }
                        ?.let {
                            BeFriendData(UserContext.coverUrl() ?: "", data.targetUser?.coverUrl() ?: "", it)
                        }
                    var onlinePopup: OnlinePopupData? = null
                    // The online popup needs both a channel and a target user; if either is
                    // missing, it stays null.
                    if (data.showOnlineMessagePopUp) {
                        data.chatChannelInfo?.let { channel ->
                            data.targetUser?.let { targetUser ->
                                onlinePopup = OnlinePopupData(targetUser, UserContext.coverUrl() ?: "", channel)
                            }
                        }
                    }
                    UiEvent(
                        replySuccessPosition = currentPosition.takeIf { replyType != InputPanel.ReplyType.Super },
                        isLoading = false,
                        irlCommentUpgrade = data.upgrade,
                        showBeFriends = beFriendData,
                        showOnlinePopup = onlinePopup,
                    )
                }
                if (replyType == InputPanel.ReplyType.Super) {
                    AppToast.showToast(
                        appContext().getString(R.string.irl_comment_super_chat_left, replied.superChatRemain.toString())
                    )
                }
            } catch (e: Throwable) {
                toastError(e)
                emitUpdate { UiEvent(isLoading = false) }
            }
        }
    }

    /**
     * Set when a paid reply needs more coins and cleared by the recharge observer in initialize()
     * once that reply is sent again.
     */
    private var pendingReply: PendingReply? = null

    /**
     * Shows loading for one second on the IO dispatcher and then reports isReportSuccess.
     */
    fun updateGuideOnStart(profile: ProfileFeed) {
        launch {
            try {
                emitUpdate { UiEvent(isLoading = true) }
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
                emitUpdate { UiEvent(isLoading = false, isReportSuccess = true) }
            } catch (e: Throwable) {
                toastError(e)
                emitUpdate { UiEvent(isLoading = false) }
            }
        }
    }

    /**
     * Cancelling the job first makes it inactive, so loadFeeds gets past its guard. seenUserIds,
     * loadCount, isLoadingMore and currentIndex keep their values. An empty list is published
     * before the new load starts.
     */
    fun refresh() {
        maxVisibleIndex = -1
        cursor = null
        feeds.clear()
        seenFeedIds.clear()
        loadJob?.cancel()
        feedListState.value = feeds.toMutableList()
        loadFeeds(resetToFirst = true)
    }

    fun dismissIRLGuide() {
        // Read before the update, because the update resets showNoIRLBlock; when the block was
        // showing it is set again as a new event afterwards; unset (null), it was not.
        val showingNoIRLBlock = guideState.value.showNoIRLBlock.value as Any? == true
        updateState {
            copy(
                showIRLGuideForOldUser = showIRLGuideForOldUser.withValue(false),
                showNoIRLBlock = ChangeEvent(false)
            )
        }
        if (showingNoIRLBlock) {
            updateState { copy(showNoIRLBlock = showNoIRLBlock.withValue(true)) }
        }
    }
}
