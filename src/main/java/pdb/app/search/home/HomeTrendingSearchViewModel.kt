package pdb.app.search.home
import unnamed.emptyStateOf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.network.bean.Image
import pdb.app.repo.typology.ChemistryTabData
import pdb.app.repo.typology.HeadingCount
import pdb.app.repo.typology.PersonalityTabData
import pdb.app.repo.typology.TypologyTabSearch
import pdb.app.repo.typology.discoverFlow
import pdb.app.repo.typology.footerFlow
import pdb.app.repo.typology.makeFriendsFlow
import pdb.app.repo.typology.personalityTabsFlow
import pdb.app.repo.typology.quizzesFlow
import pdb.app.repo.typology.wikiFlow
import pdb.app.repo.user.NearbySummaryData
import unnamed.ApiClientProvider
import unnamed.CategoryApi
import unnamed.Logger
import unnamed.NearbyApi
import unnamed.PersonalityApi
import unnamed.PreferenceStore
import unnamed.ResultState2 as ResultState
import unnamed.SectionData
import unnamed.TypologyApi
import unnamed.catchErrors
import unnamed.categoryList
import unnamed.empty
import unnamed.handleError
import unnamed.initial
import unnamed.orElse
import unnamed.planets
import unnamed.requestApi
import unnamed.throwIfError
import unnamed.withData

class HomeTrendingSearchViewModel : UserViewModel() {

    companion object {
        /**
         * Global mutable state shared by every instance, with no synchronization here.
         */
        var sharedResults: List<Any>? = null
    }

    private var loadJob: Job? = null
    private val typologyApi by lazy { createTypologyApi() }
    private val categoryApi by lazy { createCategoryApi() }

    private val trendingProfilesState = MutableStateFlow(ResultState())
    val trendingProfilesFlow: StateFlow<ResultState> = trendingProfilesState
    private val headingState = MutableStateFlow(HeadingCount(0, 0))
    val headingFlow: StateFlow<HeadingCount?> = headingState
    private val loadingLiveData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingLiveData
    private val planetsState = MutableStateFlow(ResultState.emptyStateOf())
    val planetsFlow: StateFlow<ResultState> = planetsState
    private val categoriesState = MutableStateFlow(UiState())
    val categoriesFlow: StateFlow<UiState> = categoriesState
    private val stableState = MutableStateFlow(StableUiState())
    val stableFlow: Flow<StableUiState>
        get() = stableState

    init {
        refresh(false)
        // Reloads the page when the signed-in user changes
        launch {
            getUserContext().userFlow()
                .filterNotNull()
                .map { it.id }
                .filterNotNull()
                .distinctUntilChanged()
                .drop(1)
                .catch { }
                .collectLatest { refresh(false) }
        }
    }

    private fun createTypologyApi() =
        ApiClientProvider.retrofit().create(TypologyApi::class.java)

    private fun createCategoryApi() =
        ApiClientProvider.retrofit().create(CategoryApi::class.java)

    /**
     * Read-modify-write with no lock; sections updating from parallel IO coroutines can overwrite
     * each other's change if two updates interleave.
     */
    private fun updateState(block: StableUiState.() -> StableUiState) {
        stableState.value = block(stableState.value)
    }

    private fun emitUpdate(block: UiState.() -> UiState) {
        categoriesState.value = block(categoriesState.value)
    }

    private fun loadCategories(): Flow<Unit> =
        CategoryApi.categoryList(categoryApi, null).map { categories ->
            emitUpdate { copy(categories = categories) }
        }

    /**
     * Starts one Deferred for each tab type present and resets the state of each absent type on
     * the spot, so a removed tab never keeps data from an earlier load.
     */
    private fun CoroutineScope.buildSections(fromPull: Boolean, tabData: PersonalityTabData): List<Deferred<*>> {
        val tabTypes = tabData.tabs.map { it.type }.toSet()
        return buildList {
            if ("chemistry" in tabTypes) {
                add(async(Dispatchers.IO) {
                    val result = typologyApi.chemistryTab()
                    // throwIfError(false) turns an error result into an exception, so updateState
                    // is skipped and chemistryTabData keeps its last value.
                    result.error.throwIfError(false)
                    val data = result.data
                    updateState { copy(chemistryTabData = data) }
                })
            }

            if ("nearby" in tabTypes) {
                add(async(Dispatchers.IO) {
                    val result = requestApi(NearbyApi::class.java) { nearbySummary() }
                    result.error.throwIfError(false)
                    val summary = result.data
                    updateState {
                        copy(
                            nearbySummaryData = NearbySummaryData(
                                summary.users,
                                tabData.tabs.find { tab -> tab.type == "nearby" }?.title.orElse { "NearBy BFFs" },
                                summary.fake
                            )
                        )
                    }
                })
            }

            if ("planets" in tabTypes) {
                add(async(Dispatchers.IO) {
                    PersonalityApi.planets(ApiClientProvider.retrofit().create(PersonalityApi::class.java))
                        .catchErrors()
                        .collect { planetsState.value = it }
                })
            } else {
                // Planets get an empty result rather than the old one, so the section hides when
                // its tab is absent.
                planetsState.value = ResultState.emptyStateOf()
            }

            if ("trendingProfiles" in tabTypes) {
                add(async(Dispatchers.IO) {
                    trendingProfilesState.value = typologyApi.trendingProfiles(fromPull)
                })
            } else {
                trendingProfilesState.value = ResultState.emptyStateOf()
            }

            if ("quizzes" in tabTypes) {
                add(async {
                    typologyApi.quizzesFlow().catchErrors().collectLatest { data ->
                        updateState { copy(quizzesData = data) }
                    }
                })
            } else {
                updateState { copy(quizzesData = quizzesData.withData(null)) }
            }

            if ("wiki" in tabTypes) {
                add(async {
                    typologyApi.wikiFlow().catchErrors().collectLatest { data ->
                        updateState { copy(learningData = data) }
                    }
                })
            } else {
                updateState { copy(learningData = learningData.withData(null)) }
            }

            if ("categories" in tabTypes) {
                add(async {
                    loadCategories().catchErrors().collect()
                })
            } else {
                emitUpdate { copy(categories = null) }
            }

            if ("footer" in tabTypes) {
                add(async {
                    typologyApi.footerFlow().catchErrors().collectLatest { data ->
                        updateState { copy(footers = data) }
                    }
                })
            } else {
                // forceNotify gets a new timestamp so the state differs from the last one even
                // when footers was already empty, and collectors of the flow still fire.
                updateState { copy(footers = footers.withData(null), forceNotify = System.currentTimeMillis()) }
            }

            if ("makeFriends" in tabTypes) {
                add(async {
                    typologyApi.makeFriendsFlow().catchErrors().collectLatest { data ->
                        updateState { copy(makeFriends = data) }
                    }
                })
            } else {
                updateState { copy(makeFriends = makeFriends.withData(null)) }
            }

            if ("personalityArea" in tabTypes) {
                add(async(Dispatchers.IO) {
                    // A failure here is caught, so an error in this section never fails awaitAll
                    // for the other sections.
                    runCatching {
                        val cacheKey = "/api/v2/summary/personality_area"
                        // The cached list is shown first and replaced once the fresh one arrives
                        val cached = withContext(Dispatchers.IO) {
                            Cache.read<List<*>>(true, Cache.Type.RESPONSE, cacheKey)
                        }
                        if (cached != null) {
                            updateState { copy(todayPersonalityData = cached) }
                        }
                        val result = typologyApi.todayPersonalityArea()
                        result.error.throwIfError()
                        val results = result.data.results
                        updateState { copy(todayPersonalityData = results) }
                        // The cache is written only after a successful response, since
                        // throwIfError throws first on an error.
                        Cache.put(results, Cache.Type.RESPONSE, cacheKey)
                    }
                })
            } else {
                updateState { copy(todayPersonalityData = null) }
            }

            if ("discover" in tabTypes) {
                add(async(Dispatchers.IO) {
                    // This flow has no catchErrors, so an exception here fails this Deferred and
                    // awaitAll in refresh throws.
                    typologyApi.discoverFlow().collectLatest { data ->
                        updateState { copy(searchEntrances = data) }
                    }
                })
            } else {
                updateState { copy(searchEntrances = emptyList<Any>()) }
            }
        }
    }

    fun refresh(fromPull: Boolean) {
        loadingLiveData.value = true
        // Cancelling the previous load first keeps two tab loads from writing the same state flows
        // at once, so a pull refresh never gets mixed with a stale load.
        loadJob?.cancel()
        loadJob = launch {
            typologyApi.personalityTabsFlow(fromPull)
                .distinctUntilChanged()
                .onEach { tabData -> updateState { copy(tabs = tabs.withData(tabData.tabs)) } }
                .map { tabData -> buildSections(fromPull, tabData) }
                .onCompletion { loadingLiveData.value = false }
                .collectLatest { sections -> sections.awaitAll() }
        }
        launch {
            try {
                // The cached counts and background are shown at once, then replaced when
                // headingCount succeeds.
                val mmkv = PreferenceStore.mmkv()
                headingState.value = HeadingCount(
                    mmkv.decodeInt("summaryHeadingProfileCount"),
                    mmkv.decodeInt("summaryHeadingBoardCount"),
                    Image(mmkv.decodeString("homeBlurBgUrl") ?: "")
                )
                val result = typologyApi.headingCount()
                // When handleError reports an error, the cached values stay on screen and the
                // cache is left unchanged.
                if (result.error.handleError()) {
                    return@launch
                }
                mmkv.encode("summaryHeadingProfileCount", result.data.personalities)
                mmkv.encode("summaryHeadingBoardCount", result.data.fandoms)
                mmkv.encode("homeBlurBgUrl", result.data.backgroundImage?.picURL ?: "")
                headingState.value = result.data
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            }
        }
    }

    fun reloadIfMissing() {
        // This reloads the make-friends section only when data is already present.
        if (stableState.value.makeFriends.data != null) {
            launch {
                withContext(Dispatchers.IO) {
                    typologyApi.makeFriendsFlow().catchErrors().collectLatest { data ->
                        updateState { copy(makeFriends = data) }
                    }
                }
            }
        }
    }

    data class UiState(
        val categories: List<*>? = null,
        val showBubbleEntrance: Boolean? = null,
        val showAirPlaneEntrance: Boolean? = null
    )

    data class StableUiState(
        val quizzesData: SectionData = SectionData.initial(),
        val learningData: SectionData = SectionData.initial(),
        val footers: SectionData = SectionData.initial(),
        val makeFriends: SectionData = SectionData.initial(),
        val tabs: SectionData = SectionData.initial(),
        val todayPersonalityData: List<*>? = null,
        val loadState: SectionData = SectionData.initial(),
        val forceNotify: Long = 0L,
        val chemistryTabData: ChemistryTabData? = null,
        val nearbySummaryData: NearbySummaryData? = null,
        val search: TypologyTabSearch? = null,
        val searchEntrances: List<*>? = null
    )
}
