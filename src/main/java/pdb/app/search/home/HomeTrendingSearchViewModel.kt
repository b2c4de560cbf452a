/*
 * Drives the home trending search page by loading its list of personality tabs and then loading a
 * section for each tab type that the list contains. Sections whose tab is absent are cleared
 * instead of loaded. State lives in several StateFlows (trending profiles, heading, planets,
 * categories and the combined StableUiState) and in a loading LiveData, all exposed read-only.
 * refresh cancels the previous load, passes the tabs flow to
 * HomeTrendingSearchViewModelPersonalityFlow and, in parallel, refreshes the heading from
 * preferences and then from the network. fetchTabs starts one Deferred per present tab, and most
 * of them write into StableUiState through the atomic applyStableUpdate.
 */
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.network.bean.Image
import pdb.app.repo.typology.ChemistryTabData
import pdb.app.repo.typology.HeadingCount
import pdb.app.repo.typology.PersonalityTabData
import pdb.app.repo.typology.TypologyTabSearch
import pdb.app.repo.typology.BannerFooter
import pdb.app.repo.typology.LearningData
import pdb.app.repo.typology.MakeFriendsData
import pdb.app.repo.typology.ProfileGroup
import pdb.app.repo.typology.QuizzesData
import pdb.app.repo.typology.getDiscoverTabsFlow as discoverFlow
import pdb.app.repo.typology.getFootersFlow as footerFlow
import pdb.app.repo.typology.getMakeFriendsFlow as makeFriendsFlow
import pdb.app.repo.typology.getPersonalityTabsFlow as personalityTabsFlow
import pdb.app.repo.typology.getQuizzesFlow as quizzesFlow
import pdb.app.repo.typology.getLearningFlow as wikiFlow
import pdb.app.personality.api.PlanetsData
import pdb.app.repo.user.NearbySummaryData
import unnamed.ApiClientProvider
import unnamed.CategoryApi
import unnamed.Logger
import unnamed.NearbyApi
import unnamed.PersonalityApi
import unnamed.LoadState
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ResultState2 as ResultState
import unnamed.UIState as SectionData
import unnamed.TypologyRepository as TypologyApi
import unnamed.catchErrors
import unnamed.recommendCategoryFlow
import unnamed.Category
import unnamed.getSummaryTypes as planets
import unnamed.handleError
import unnamed.initial
import unnamed.orElse
import unnamed.requestApi
import unnamed.throwIfError
import unnamed.withValue as withData

class HomeTrendingSearchViewModel : UserViewModel() {

    companion object {
        /**
         * It lives in the companion object, so one value is shared by every instance of this view
         * model and outlives each of them.
         */
        var sharedResults: List<ProfileGroup>? = null
    }

    /**
     * refresh cancels this job before replacing it, so only the newest tab load is kept running;
     * the heading load and reloadIfMissing are launched separately and are not tracked here.
     */
    private var loadJob: Job? = null
    /**
     * Created on first use from the shared Retrofit client, so building the view model alone does
     * not create the API.
     */
    internal val typologyApi by lazy { createTypologyApi() }
    private val categoryApi by lazy { createCategoryApi() }

    /**
     * This is reset to an empty state when the tab list has no trendingProfiles tab; otherwise
     * loadTrendingProfiles fills it.
     */
    internal val trendingProfilesState = MutableStateFlow(ResultState<List<ProfileGroup>>())
    val trendingProfilesFlow: StateFlow<ResultState<List<ProfileGroup>>> = trendingProfilesState
    /**
     * It starts at zero counts and no image, and refresh replaces it first with the stored values
     * and then with the server's values.
     */
    private val headingState = MutableStateFlow(HeadingCount(0, 0))
    val headingFlow: StateFlow<HeadingCount?> = headingState
    internal val _loadingLiveData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingLiveData
    /**
     * It starts empty and is set empty again whenever the tab list has no planets tab.
     */
    internal val planetsState = MutableStateFlow(ResultState.emptyStateOf<PlanetsData>())
    val planetsFlow: StateFlow<ResultState<PlanetsData>> = planetsState
    private val categoriesState = MutableStateFlow(UiState())
    val categoriesFlow: StateFlow<UiState> = categoriesState
    internal val stableState = MutableStateFlow(StableUiState())
    val stableFlow: Flow<StableUiState>
        get() = stableState

    init {
        // The first load starts as soon as the view model is built, which is why the user
        // collector below drops its first id.
        refresh(false)
        // Reloads the page when the signed-in user changes
        launch {
            // Null users and null ids are skipped and repeated ids are ignored, and drop(1) skips
            // the id that is current at start, because init has already loaded the page for it.
            // catch ends the collection quietly on error.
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
     * Atomic read-modify-write; sections updating from parallel IO coroutines keep each other's
     * change even if two updates interleave.
     */
    internal fun applyStableUpdate(block: StableUiState.() -> StableUiState) {
        // update retries the block with the fresh value if another coroutine changed the state in
        // between, so the block may run more than once and must have no side effects.
        stableState.update { block(it) }
    }

    internal fun emitUpdate(block: UiState.() -> UiState) {
        // Unlike applyStableUpdate, this is a plain read followed by a write of categoriesState.
        categoriesState.value = block(categoriesState.value)
    }

    /**
     * Only non-null recommendation results reach MapRecommendCategories; the resulting Flow<Unit>
     * is collected in fetchTabs only for its effects on this view model.
     */
    private fun loadCategories(): Flow<Unit> =
        MapRecommendCategories(CategoryApi.recommendCategoryFlow(categoryApi, null).filterNotNull(), this)

    /**
     * Returns the started Deferreds without awaiting them, so the caller must await them; absent
     * sections are reset synchronously before the call returns. For example, tabs of types
     * chemistry and quizzes give two Deferreds and clear planets, trending profiles, wiki,
     * categories, footers, make-friends, personality area and discover.
     */
    internal fun fetchTabs(scope: CoroutineScope, fromPull: Boolean, tabData: PersonalityTabData): List<Deferred<*>> = scope.run {
        // Turning the types into a set means a type listed twice still starts only one loader.
        val tabTypes = tabData.tabs.map { it.type }.toSet()
        buildList {
            // chemistry and nearby have no else branch, so when their tab disappears their last
            // data stays in StableUiState.
            if ("chemistry" in tabTypes) {
                add(async(Dispatchers.IO) {
                    val result = typologyApi.chemistryTab()
                    // throwIfError(false) turns an error result into an exception, so applyStableUpdate
                    // is skipped and chemistryTabData keeps its last value.
                    result.error.throwIfError(false)
                    val data = result.data
                    applyStableUpdate { copy(chemistryTabData = data) }
                })
            }

            if ("nearby" in tabTypes) {
                add(async(Dispatchers.IO) {
                    val result = requestApi(NearbyApi::class.java) { getNearbySummary() }
                    result.error.throwIfError(false)
                    // If the result has neither an error nor data, the !! throws, and this
                    // Deferred fails.
                    val summary = result.data!!
                    applyStableUpdate {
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
                    // Errors are handled by catchErrors on the flow, and each value goes to
                    // PlanetsEmitter, which writes on behalf of this view model.
                    PersonalityApi.planets(ApiClientProvider.retrofit().create(PersonalityApi::class.java))
                        .catchErrors()
                        .collect(PlanetsEmitter(this@HomeTrendingSearchViewModel))
                })
            } else {
                planetsState.value = ResultState.emptyStateOf()
            }

            if ("trendingProfiles" in tabTypes) {
                add(async(Dispatchers.IO) {
                    loadTrendingProfiles(fromPull)
                })
            } else {
                trendingProfilesState.value = ResultState.emptyStateOf()
            }

            if ("quizzes" in tabTypes) {
                // Without a dispatcher argument, this runs on the dispatcher of the given scope
                // rather than on IO, and collectLatest cancels the handling of a value once a
                // newer one arrives.
                add(async {
                    typologyApi.quizzesFlow().catchErrors().collectLatest(::applyQuizzesData)
                })
            } else {
                applyStableUpdate { copy(quizzesData = quizzesData.withData(null)) }
            }

            if ("wiki" in tabTypes) {
                add(async {
                    typologyApi.wikiFlow().catchErrors().collectLatest(::applyLearningData)
                })
            } else {
                applyStableUpdate { copy(learningData = learningData.withData(null)) }
            }

            if ("categories" in tabTypes) {
                add(async {
                    loadCategories().catchErrors().collect()
                })
            } else {
                // Categories live in UiState rather than StableUiState, so they are cleared
                // through emitUpdate.
                emitUpdate { copy(categories = null) }
            }

            if ("footer" in tabTypes) {
                add(async {
                    typologyApi.footerFlow().catchErrors().collectLatest(BannerListUpdateCoroutine(this@HomeTrendingSearchViewModel)::update)
                })
            } else {
                // updatedAt gets a new timestamp so the state differs from the last one even
                // when footers was already empty, and collectors of the flow still fire.
                applyStableUpdate { copy(footers = footers.withData(null), updatedAt = System.currentTimeMillis()) }
            }

            if ("makeFriends" in tabTypes) {
                add(async {
                    typologyApi.makeFriendsFlow().catchErrors().collectLatest(MakeFriendsUpdateCoroutine(this@HomeTrendingSearchViewModel)::update)
                })
            } else {
                applyStableUpdate { copy(makeFriends = makeFriends.withData(null)) }
            }

            if ("personalityArea" in tabTypes) {
                add(async(Dispatchers.IO) {
                    // runCatching absorbs every exception in this block, including the one from
                    // throwIfError, so this Deferred completes normally and any cached list stays
                    // shown.
                    runCatching {
                        val cacheKey = "/api/v2/summary/personality_area"
                        // The cached list is shown first and replaced once the fresh one arrives
                        val cached = withContext(Dispatchers.IO) {
                            Cache.loadFromCache<List<*>>(true, Cache.Type.RESPONSE, cacheKey)
                        }
                        if (cached != null) {
                            applyStableUpdate { copy(todayPersonalityData = cached) }
                        }
                        val result = typologyApi.todayPersonalityArea()
                        result.error.throwIfError()
                        // A successful result with no data throws here, inside runCatching, so the
                        // section keeps its cached value.
                        val results = result.data!!.results
                        applyStableUpdate { copy(todayPersonalityData = results) }
                        // The cache is written only after a successful fetch, so the next load
                        // starts from the newest list.
                        Cache.put(results, Cache.Type.RESPONSE, cacheKey)
                    }
                })
            } else {
                applyStableUpdate { copy(todayPersonalityData = null) }
            }

            if ("discover" in tabTypes) {
                add(async(Dispatchers.IO) {
                    // This flow has no catchErrors, so an exception here fails this Deferred and
                    // its await in HomeTrendingSearchViewModelPersonalityCollector throws.
                    typologyApi.discoverFlow().collectLatest(DiscoverTabsUpdateCoroutine(this@HomeTrendingSearchViewModel)::update)
                })
            } else {
                // Unlike the other absent sections, this one is set to an empty list rather than
                // null.
                applyStableUpdate { copy(searchEntrances = emptyList<Any>()) }
            }
        }
    }

    /**
     * Sets loading to true, then cancels the previous load job and starts a new one; onCompletion
     * chooses the success state when the tabs flow ends without an exception and the error state
     * otherwise.
     */
    fun refresh(fromPull: Boolean) {
        _loadingLiveData.value = true
        setLoadingState(fromPull)
        loadJob?.cancel()
        loadJob = launch {
            HomeTrendingSearchViewModelPersonalityFlow(typologyApi.personalityTabsFlow(fromPull).distinctUntilChanged(), this@HomeTrendingSearchViewModel, this, fromPull)
                .onCompletion { if (it == null) setSuccessState() else setErrorState() }
                .collect()
        }
        // The stored counts and image are shown at once, and the network result replaces them
        // later; if handleError reports an error or no data arrives, the stored values stay.
        launch {
            try {
                val mmkv = PreferenceStore.store
                headingState.value = HeadingCount(
                    mmkv.decodeInt("summaryHeadingProfileCount"),
                    mmkv.decodeInt("summaryHeadingBoardCount"),
                    Image(mmkv.decodeString("homeBlurBgUrl") ?: "")
                )
                val result = typologyApi.getBackground()
                if (result.error.handleError()) {
                    return@launch
                }
                val data = result.data ?: return@launch
                mmkv.encode("summaryHeadingProfileCount", data.personalities)
                mmkv.encode("summaryHeadingBoardCount", data.fandoms)
                mmkv.encode("homeBlurBgUrl", data.backgroundImage?.picURL ?: "")
                // The preferences are written before this emit, so the next launch starts from
                // these same values.
                headingState.value = data
            } catch (e: Throwable) {
                // Any failure, including a failure of the network call, is only logged, and the
                // heading keeps its last value.
                Logger.error(TAG, e)
            }
        }
    }

    fun reloadIfMissing() {
        // This reloads the make-friends section only when its data is missing.
        if (stableState.value.makeFriends.data == null) {
            // Each call made while the data is still null starts another load, and refresh does
            // not cancel it because it is not held in loadJob.
            launch {
                withContext(Dispatchers.IO) {
                    with(HomeTrendingSearchViewModelTypologyLoader(this@HomeTrendingSearchViewModel)) { load() }
                }
            }
        }
    }

    /**
     * Kept apart from StableUiState and written only through emitUpdate; categories is null when
     * the tab list has no categories tab.
     */
    data class UiState(
        val categories: List<Category>? = null,
        val showBubbleEntrance: Boolean? = null,
        val showAirPlaneEntrance: Boolean? = null
    )

    /**
     * Each section starts from SectionData.initial() or null until its loader or its absent-tab
     * reset runs; fetchTabs changes updatedAt only when there is no footer tab.
     */
    data class StableUiState(
        val quizzesData: SectionData<QuizzesData?> = SectionData.initial(),
        val learningData: SectionData<LearningData?> = SectionData.initial(),
        val footers: SectionData<List<BannerFooter>?> = SectionData.initial(),
        val makeFriends: SectionData<MakeFriendsData?> = SectionData.initial(),
        val tabs: SectionData<PersonalityTabData?> = SectionData.initial(),
        val todayPersonalityData: List<*>? = null,
        val loadState: SectionData<LoadState?> = SectionData.initial(),
        val updatedAt: Long = 0L,
        val chemistryTabData: ChemistryTabData? = null,
        val nearbySummaryData: NearbySummaryData? = null,
        val typologyTabSearch: TypologyTabSearch? = null,
        val searchEntrances: List<*>? = null
    )
}
