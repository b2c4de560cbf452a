/*
 * Backs a subcategory detail screen: it loads the subcategory detail, keeps its saved state in
 * step with an event bus, resolves and opens its board, and pages two lists, profiles and casts,
 * through cursor-driven flows. Detail data goes from cache to network into _subCatDetail, and
 * subCategoryDetail keeps the last network copy for event matching and board updates. Each list
 * has its own sort, filter, cursor, count and end flag, which the flows read and advance on every
 * collection. Calling setProfilesQuery or setCastsQuery before collecting again starts that list
 * over from its first page. First pages are read from and written to the response cache under keys
 * built from ID, sort and filter.
 */
package pdb.app.profilebase.listdetail

import unnamed.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.base.router.Router
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.end
import pdb.app.base.ui.error
import pdb.app.base.ui.loading
import pdb.app.profilebase.onlines.HappyBubbleViewModel
import pdb.app.repo.board.Board
import pdb.app.repo.collections.SubCatID
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.ProfileCastsData
import pdb.app.repo.profile.ProfileCrewData
import pdb.app.repo.profile.ProfileListData
import pdb.app.repo.profile.SubCategoryData
import unnamed.AdInserter
import unnamed.ApiClientProvider
import unnamed.BoardRepo
import unnamed.CollectionApi
import unnamed.ContentType
import unnamed.CrewHeader
import unnamed.EventBus
import unnamed.I18nUtils
import unnamed.ListItem
import unnamed.LoadState
import unnamed.Logger
import unnamed.ProfileRevealController
import unnamed.ProfileViewModel
import unnamed.ResourceSaveStateEvent
import unnamed.ResultState2
import unnamed.ShareLinkApi
import unnamed.ShareLinks
import unnamed.SortLabels
import unnamed.defaultAdSlots
import unnamed.emptyStateOf
import unnamed.handleApiError
import unnamed.loadingStateOf
import unnamed.noneStateOf
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.showError
import unnamed.stateFor
import unnamed.successStateOf
import unnamed.throwIfError

class ProfileListDetailViewModel : HappyBubbleViewModel() {
    private val repo = ProfileViewModel()
    val subCatApi by lazy { BoardRepo() }
    private val profileApi by lazy { ApiClientProvider.retrofit().create(CollectionApi::class.java) }

    /**
     * A null inner value means nothing is shown yet; the load and error paths check this so they
     * never replace visible content with a loading or empty state.
     */
    private val _subCatDetail = MutableStateFlow<ResultState2<SubCategoryData>>(ResultState2.noneStateOf())
    val subCatDetail: StateFlow<ResultState2<SubCategoryData>> = _subCatDetail
    /**
     * Serves only as a busy indicator for openSubCategoryBoard: it is loading while the board
     * request runs and is always reset to none in its finally block.
     */
    private val _subCatCrews = MutableStateFlow<ResultState2<Any>>(ResultState2.noneStateOf())
    val subCatCrewsResult: StateFlow<ResultState2<Any>> = _subCatCrews
    /**
     * Tracks only the save request started by saveSubCategory.
     */
    private val _loading = MutableStateFlow(LoadState.NONE)
    val loading: StateFlow<LoadState> = _loading
    private val _list = MutableStateFlow(ResultState2<List<ListItem>>())
    val listProfile: StateFlow<ResultState2<List<ListItem>>> = _list

    val scope = ProfileRevealController(viewModelScope)

    /**
     * The default sort; it becomes part of the cache key, so changing it through setProfilesQuery
     * or setCastsQuery also switches the cached first page.
     */
    private var profilesSort: String = SortLabels.sortFlagToName(4)
    private var castsSort: String = SortLabels.sortFlagToName(4)
    var shareLink: String? = null
        private set

    private var castsCursor: String? = null
    private var profilesCursor: String? = null
    private var castsFilter: String? = null
    private var profilesFilter: String? = null

    private var castsNoMore = false
    private var profilesNoMore = false

    private var castsCount: Int = 0
    private var profilesCount: Int = 0
    /**
     * Null until the first successful network fetch, so saved-state events that arrive before then
     * never match and are ignored.
     */
    private var subCategoryDetail: SubCategoryData? = null

    /**
     * Holds the first four profiles of the first page, taken from the cache and then replaced by
     * the network page.
     */
    var previewList: List<Profile>? = null
        private set

    /**
     * Used only by profilesFlow; each profiles page list is passed through fill before it is
     * emitted.
     */
    private val pager = AdInserter(15, 6, defaultAdSlots())

    init {
        launch {
            // Runs for the life of the ViewModel scope and also receives the event that
            // saveSubCategory posts itself.
            EventBus.collect { event ->
                if (event is ResourceSaveStateEvent
                    && event.source == ContentType.SUBCATEGORY.text
                    && event.sourceID == subCategoryDetail?.id()
                ) {
                    // With no detail published yet there is nothing to update, so the event is
                    // dropped.
                    val sub = _subCatDetail.value.value ?: return@collect
                    sub.updateSavedByMe(event.isCollected)
                    _subCatDetail.value = ResultState2.successStateOf(sub)
                }
            }
        }
    }

    /**
     * On a repeat call with a detail already shown, the loading state and cache read are skipped
     * and the old detail stays visible until the network result replaces it. fetchShareLink runs
     * in its own coroutine and does not wait for this one.
     */
    fun loadSubCategoryDetail(id: String) {
        launch {
            val cacheKey = "subcategory_detail_$id"
            try {
                if (_subCatDetail.value.value == null) {
                    _subCatDetail.value = ResultState2.loadingStateOf()
                    // The cached copy has translationOn set from the current global setting, the
                    // same as the network copy below.
                    Cache.loadFromCache<SubCategoryData>(true, Cache.Type.RESPONSE, cacheKey)?.let { sub ->
                        _subCatDetail.value =
                            ResultState2.successStateOf(sub.copy(translationOn = I18nUtils.isTranslated()))
                    }
                }

                val response = repo.fetchProfileTabs(id)
                val detail = response.data
                if (response.error.handleApiError() || detail == null) {
                    // A failure only shows the empty state when neither cache nor an earlier load
                    // put a detail on screen.
                    if (_subCatDetail.value.value == null) {
                        _subCatDetail.value = ResultState2.emptyStateOf()
                    }
                    return@launch
                }

                subCategoryDetail = detail
                // The locally built link is a fallback. If fetchShareLink finishes first, its link
                // is kept because shareLink is no longer null. If it finishes later and reports
                // found, it overwrites this fallback.
                if (shareLink == null) {
                    shareLink = ShareLinks.INSTANCE.shareSubcategory("", "", detail.id())
                }
                _subCatDetail.value =
                    ResultState2.successStateOf(detail.copy(translationOn = I18nUtils.isTranslated()))
                // The raw network detail is cached, without the translation copy.
                Cache.saveToCache(detail, Cache.Type.RESPONSE, cacheKey)
            } catch (ex: Throwable) {
                if (_subCatDetail.value.value == null) {
                    _subCatDetail.value = ResultState2.emptyStateOf()
                }
                Logger.error(TAG, ex)
            }
        }

        fetchShareLink(id)
    }

    fun fetchShareLink(subcategoryId: String?) {
        launch {
            val shareLinkApi = ApiClientProvider.retrofit().create(ShareLinkApi::class.java)
            val result = shareLinkApi.fetchShareLinks(ContentType.SUBCATEGORY.text, subcategoryId ?: return@launch)
            if (result.data?.found == true) {
                shareLink = result.data?.link()
            }
        }
    }

    /**
     * Runs when the save coroutine completes and acts only when it ended by an exception or
     * cancellation. It rolls back the optimistic saved flag and clears loading. An error reported
     * by the API is handled inside the coroutine instead and leaves ERROR.
     */
    private fun onSubCategoryError(sub: SubCategoryData, ex: Throwable?) {
        if (ex != null) {
            sub.updateSavedByMe(false)
            _subCatDetail.value = ResultState2.successStateOf(sub)
            _loading.value = LoadState.NONE
        }
    }

    /**
     * Optimistic: the saved flag is set and published before the request is made. On success the
     * posted event reaches the init collector, which sets the same flag to true again when the IDs
     * match.
     */
    fun saveSubCategory(detail: SubCategoryData) {
        detail.updateSavedByMe(true)
        _subCatDetail.value = ResultState2.successStateOf(detail)
        _loading.value = LoadState.LOADING

        launch {
            val response = profileApi.addDefaultSubcategory(
                getUserContext().userId(),
                SubCatID(detail.id())
            )
            if (response.error.handleApiError()) {
                detail.updateSavedByMe(false)
                _subCatDetail.value = ResultState2.successStateOf(detail)
                _loading.value = LoadState.ERROR
                return@launch
            }

            _loading.value = LoadState.SUCCESS
            EventBus.post(
                ResourceSaveStateEvent(ContentType.SUBCATEGORY.text, detail.id(), null, true, true, false)
            )
        }.invokeOnCompletion { ex ->
            onSubCategoryError(detail, ex)
        }
    }

    fun openSubCategoryBoard(id: String) {
        launch {
            try {
                // Set before the request, so the finally block clears it on every path, including
                // the early return.
                _subCatCrews.value = ResultState2.loadingStateOf()
                val response = subCatApi.fetchBoardSource(ContentType.SUBCATEGORY.text, id)
                val board = response.data
                // An API error or a missing board ends the call without navigating or changing the
                // detail.
                if (response.error.handleApiError() || board == null) return@launch

                Router.toBoard(board.id)

                // The detail is rebuilt from the published detail, or subCategoryDetail when none
                // is shown; if the detail was never loaded, the published value becomes null.
                val current = _subCatDetail.value.value ?: subCategoryDetail
                _subCatDetail.value = ResultState2(
                    current?.copy(
                        board = Board(
                            true,
                            System.currentTimeMillis(),
                            "",
                            "",
                            board.id,
                            null,
                            false,
                            current?.name() ?: "",
                            0,
                            0,
                            0,
                            "none",
                            "direct",
                            null
                        )
                    )
                )
            } catch (ex: Throwable) {
                // Failures thrown by navigation or the detail rebuild are shown and logged as
                // well.
                ex.showError()
                Logger.error(TAG, ex)
            } finally {
                _subCatCrews.value = ResultState2.noneStateOf()
            }
        }
    }

    /**
     * A suspend function, so the caller's scope owns cancellation. Crews with no profiles are
     * dropped, and each remaining crew becomes a header followed by its profiles. Example: crews A
     * with 2 profiles, B with 0 and C with 1 give Header A, p1, p2, Header C, p3.
     */
    suspend fun getSubCategoryCrews(id: String) {
        val cacheKey = "ProfileCrewsBySubCatId_$id"
        try {
            _list.setLoadingState()

            // Cached items are published first and then replaced by the network result. A network
            // failure still calls setErrorState after cached items are shown.
            val cached = Cache.loadFromCache<ProfileCrewData>(true, Cache.Type.RESPONSE, cacheKey)
            if (cached != null) {
                val items = cached.results.asSequence()
                    .filter { it.profiles.isNotEmpty() }
                    .flatMap { crew ->
                        buildList<ListItem> {
                            add(CrewHeader(crew.crew.name))
                            addAll(crew.profiles)
                        }
                    }
                    .toList()
                // SUCCESS requires at least one ProfileCard among the items; otherwise the list is
                // reported EMPTY.
                val state = if (items.any { it is ProfileCard }) LoadState.SUCCESS else LoadState.EMPTY
                _list.value = ResultState2(items, state)
            }

            val response = repo.fetchProfile(id)
            // Turns an API error into an exception, and requireNotNull does the same for missing
            // data, so both paths end in the catch block.
            response.error.throwIfError()
            val crews = requireNotNull(response.data)

            val items = crews.results.asSequence()
                .filter { it.profiles.isNotEmpty() }
                .flatMap { crew ->
                    buildList<ListItem> {
                        add(CrewHeader(crew.crew.name))
                        addAll(crew.profiles)
                    }
                }
                .toList()
            val state = if (items.any { it is ProfileCard }) LoadState.SUCCESS else LoadState.EMPTY
            _list.value = ResultState2(items, state)

            // Unlike the paged flows, the result is cached even when it has no items.
            Cache.saveToCache(crews, Cache.Type.RESPONSE, cacheKey)
        } catch (ex: Throwable) {
            Logger.error(TAG, ex)
            _list.setErrorState()
        }
    }

    /**
     * A cold flow that fetches one page each time it is collected. The first collection, with a
     * null cursor, may emit the cached page with reset and then the network page with reset, so
     * the network page replaces the cached one. Later collections emit the next page with reset
     * false. Once the end flag is set, a collection emits only end and makes no request.
     */
    fun profilesFlow(subCategoryID: String) = flow {
        if (profilesNoMore) {
            emit(UiEvent.end())
            return@flow
        }
        emit(UiEvent.loading())
        try {
            val cacheKey = "ProfilesBySubCatId-$subCategoryID-$profilesSort-$profilesFilter"

            // Only the first page is served from and written to the cache.
            val isCacheFirstPage = profilesCursor == null
            if (isCacheFirstPage) {
                val data = Cache.loadFromCache<ProfileListData>(true, Cache.Type.RESPONSE, cacheKey)
                if (data != null) {
                    // When the cached results are null, fill and reset are skipped, but a success
                    // event is still emitted with a null list.
                    val cacheList = data.results?.toMutableList<Any>()
                    if (cacheList != null) {
                        previewList = data.results?.take(4)
                        pager.fill(cacheList)
                        pager.reset()
                    }
                    emit(UiEvent(cacheList, LoadState.SUCCESS, reset = true))
                }
            }

            val response = repo.fetchAiFriends(
                subCategoryID,
                profilesSort,
                profilesCursor,
                profilesFilter
            )
            val data = response.data
            if (response.error.handleApiError() || data == null) {
                emit(UiEvent.error())
                return@flow
            }

            // A later collection then returns end without a request.
            if (data.cursor.isNoMore) {
                profilesNoMore = true
            }
            val pageResults = data.results ?: emptyList()
            // Counts the server items before the list goes through pager.fill.
            profilesCount += pageResults.size
            // This check also treats an empty-string cursor as a first page, while the cache and
            // reset steps check for null only.
            if (profilesCursor.isNullOrEmpty()) {
                previewList = pageResults.take(4)
            }
            profilesCursor = data.cursor.nextCursor

            val pageList = pageResults.toMutableList<Any>()
            // Collectors receive the list after pager.fill has processed it.
            pager.fill(pageList)
            val status = stateFor(profilesCount, profilesNoMore)
            emit(UiEvent(pageList, status, reset = isCacheFirstPage))

            // The raw response is cached, not the filled list. Empty first pages are never cached.
            if (isCacheFirstPage && pageList.isNotEmpty()) {
                Cache.saveToCache(response.data, Cache.Type.RESPONSE, cacheKey)
            }
        } catch (ex: Throwable) {
            emit(UiEvent.error())
            ex.showError()
            Logger.error(TAG, ex)
        }
    }

    /**
     * Pages the casts the same way profilesFlow pages profiles, but it drops entries without a
     * castProfile and uses no pager or preview. Example: a page of 10 with 3 missing castProfile
     * emits 7 items and adds 7 to castsCount.
     */
    fun profileCastsFlow(subCategoryID: String) = flow {
        if (castsNoMore) {
            emit(UiEvent.end())
            return@flow
        }
        emit(UiEvent.loading())
        try {
            val cacheKey = "ProfileCastBySubCatId-$subCategoryID-$castsSort-$castsFilter"

            // Only the first page is served from and written to the cache.
            val isCacheFirstPage = castsCursor == null
            if (isCacheFirstPage) {
                val data = Cache.loadFromCache<ProfileCastsData>(true, Cache.Type.RESPONSE, cacheKey)
                if (data != null) {
                    emit(UiEvent(data.results.filter { it.castProfile != null }, LoadState.SUCCESS, reset = true))
                }
            }

            val response = repo.fetchAiFriendsPage(
                subCategoryID,
                castsSort,
                castsCursor,
                castsFilter
            )
            val data = response.data
            if (response.error.handleApiError() || data == null) {
                emit(UiEvent.error())
                return@flow
            }

            if (data.cursor.isNoMore) {
                castsNoMore = true
            }
            val pageResults = data.results.filter { it.castProfile != null }
            castsCount += pageResults.size
            castsCursor = data.cursor.nextCursor

            val status = stateFor(castsCount, castsNoMore)
            emit(UiEvent(pageResults, status, reset = isCacheFirstPage))

            // The response is stored unfiltered, and the castProfile filter is applied again when
            // the cache is read.
            if (isCacheFirstPage && pageResults.isNotEmpty()) {
                Cache.saveToCache(response.data, Cache.Type.RESPONSE, cacheKey)
            }
        } catch (ex: Throwable) {
            emit(UiEvent.error())
            ex.showError()
            Logger.error(TAG, ex)
        }
    }

    /**
     * Clears the paging state so the next collection uses the new cache key and starts at the
     * first page. A flow that is already running is not cancelled.
     */
    fun setCastsQuery(sort: String, filter: String?) {
        castsSort = sort
        castsFilter = filter
        castsCursor = null
        castsNoMore = false
        castsCount = 0
    }

    fun setProfilesQuery(sort: String, filter: String?) {
        profilesSort = sort
        profilesFilter = filter
        profilesCursor = null
        profilesNoMore = false
        profilesCount = 0
    }

    /**
     * Does nothing when no detail is shown. The new token taken from the clock makes the copied
     * state unequal to the current one, so the StateFlow, which skips equal values, emits it even
     * if the translation flag did not change.
     */
    fun setTranslated(translated: Boolean) {
        val sub = _subCatDetail.value.value ?: return
        I18nUtils.setTranslated(translated)
        _subCatDetail.value = _subCatDetail.value.copy(
            result = sub.copy(translationOn = translated),
            token = System.currentTimeMillis()
        )
    }
}
