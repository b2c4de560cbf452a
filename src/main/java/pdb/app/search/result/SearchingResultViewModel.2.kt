/*
 * Holds the state of a search screen and publishes it to the UI as StateFlows and LiveData. Typed
 * text goes through fetchSuggestions into a replayed shared flow, where it is debounced and turned
 * into suggestion requests. startSearch records a submitted query and then does one of two things:
 * with no search context it runs a global search, and with a context it clears the results and
 * signals that a page is wanted. observeSearchRequest pages results for the current context
 * through searchList, which shares its cursor and no-more fields with applySearchActive.
 * setSearchContext picks the context, reloads hot words and restarts the followed-subcategory
 * collector.
 */
package pdb.app.search.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.launch
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.common.CategorySearchContext
import pdb.app.base.common.SearchContext
import pdb.app.base.common.SubcategorySearchContext
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.reset
import pdb.app.base.ui.withItems
import pdb.app.billing.PowerServerData
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.repo.user.UserItem
import pdb.app.wording.R
import unnamed.ABTestConfig
import unnamed.HeaderItem
import unnamed.LoadState
import unnamed.ProfileItem
import unnamed.ResultState2
import unnamed.SearchKey
import unnamed.SubcategoryItem
import unnamed.TabRequest
import unnamed.UserRepo
import unnamed.ValueObject
import unnamed.appContext
import unnamed.handleError
import unnamed.idle
import unnamed.isLoading
import unnamed.loadConfig
import unnamed.loading
import unnamed.observe
import unnamed.showToast
import unnamed.success
import unnamed.toLoadState

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchingResultViewModel : UserViewModel() {
    /**
     * loadRecommendations checks this job so that only one hot-profile collection runs at a time.
     */
    private var loadJob: Job? = null
    private var subcategoryJob: Job? = null
    /**
     * When non-null, startSearch hands paging to searchList instead of calling repository.search.
     */
    var searchContext: SearchContext? = null
        private set
    /**
     * Set to true once every paged source for the context reports no more results, after which
     * searchList re-emits the user page items without making requests.
     */
    private var searchActive = false
    private var categoryNoMore = false
    private var profileNoMore = false
    /**
     * A null cursor means the first page, and the section headers are added only on the first
     * page.
     */
    private var categoryCursor: String? = null
    private var profileCursor: String? = null
    private var subcategoryNoMore = false
    /**
     * Set by startSearch and taken (then nulled) by the suggestion pipeline; the get* loaders pass
     * it on, using an empty string when it is null.
     */
    private var currentQuery: String? = null
    private var searchJob: Job? = null
    /**
     * Suggestions for text equal to this value are skipped, so submitting a query does not trigger
     * a suggestion request for the same words.
     */
    private var lastSearchText: String? = null
    private var searchContextLabel: String? = null
    private var filterText: String? = null
    private val repository = SearchResultViewModel(UserContext.current())
    private val loadMutex = UserRepo()

    private val searchTextState = MutableStateFlow<String?>(null)
    val searchTextFlow: StateFlow<String?> = searchTextState
    /**
     * Pages accumulate here across searchList calls; only toList copies are published, so later
     * additions do not change lists that were already emitted.
     */
    private val searchResults = ArrayList<Any>()

    private val resultListState = MutableStateFlow(ResultState2())
    val resultListFlow: StateFlow<ResultState2> = resultListState
    private val hotWordsLive = MutableLiveData<List<String>?>(null)
    val hotWordsLiveData: LiveData<List<String>?> = hotWordsLive

    private val hotSearchState = MutableStateFlow(ResultState2.idle())
    val hotSearchFlow: StateFlow<ResultState2> = hotSearchState

    /**
     * Starts at -1 with an empty list until the init collector receives the first fetched value.
     */
    private val powerServerState = MutableStateFlow(PowerServerData(-1, emptyList()))
    val powerServerFlow: StateFlow<PowerServerData> = powerServerState

    /**
     * selectTab writes a tab and then resets this back to ValueObject.
     */
    private val tabState = MutableStateFlow<TabRequest>(ValueObject)
    val tabFlow: StateFlow<TabRequest> = tabState
    /**
     * With replay 1, a new collector still gets the latest text; the extra slot plus DROP_OLDEST
     * means tryEmit never suspends or fails, and unprocessed older text is dropped.
     */
    private val searchHistoryCache = MutableSharedFlow<String?>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Typed text is debounced before suggestions are requested for it.
    val suggestionFlow = searchHistoryCache
        .filterNotNull()
        .distinctUntilChanged()
        .filter { it != lastSearchText }
        .onEach { text ->
            searchJob?.cancel()
            // This cancels a running startSearch job so typing interrupts it, and records the
            // newest text; after the debounce, only text that still equals this value goes on to a
            // request.
            searchQueryState.value = text
        }
        .debounce(300L)
        .filter { it == searchQueryState.value }
        .flatMapConcat { text ->
            loadingState.value = false
            // The pending query from startSearch is paired with this one suggestion result and
            // then cleared, so later suggestions carry null.
            val query = currentQuery
            searchTextState.value = query
            currentQuery = null
            // The catch is on the inner flow, so a failed request yields an empty list and the
            // outer suggestion flow keeps running.
            flow { emit(query to repository.suggestions(text)) }
                .catch { emit(query to emptyList()) }
        }
        .flowOn(Dispatchers.IO)
    /**
     * Holds the latest typed or submitted text; the debounced suggestion filter compares against
     * it.
     */
    private val searchQueryState = MutableStateFlow<String?>(null)
    val searchQueryFlow: StateFlow<String?> = searchQueryState

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState

    val userPageFlow = repository.userPageState()

    private val filterState = MutableStateFlow(ResultState2.idle())
    val filterFlow: StateFlow<ResultState2> = filterState

    private val subcategoryState = MutableStateFlow(ResultState2.idle())
    private val subcategoryFlow: StateFlow<ResultState2> = subcategoryState

    private val searchEventLive = MutableLiveData<Any?>(null)
    val searchEventLiveData: LiveData<Any?> = searchEventLive

    /**
     * Power server data follows the current user id. flatMapLatest drops a fetch for a previous
     * user, and a null id (signed out) is still passed to fetch.
     */
    init {
        launch {
            userContext().userFlow()
                .distinctUntilChanged()
                .map { it?.id }
                .flatMapLatest { uid -> PowerServerData.fetch(uid) }
                .distinctUntilChanged()
                .collectLatest { powerServerState.value = it }
        }
    }

    /**
     * Unlike the other cursors, this one starts at "0" and is reset to "0" by applySearchActive;
     * the subcategory header check relies on profileCursor and an empty list instead.
     */
    private var subcategoryCursor: String? = "0"

    /**
     * The history list shown to the UI is updated first, and then persisted on the IO dispatcher.
     */
    fun saveSearchHistory(text: String) {
        launch {
            hotWordsLive.value = repository.addHistory(text)
            withContext(Dispatchers.IO) {
                repository.persistHistory()
            }
        }
    }

    /**
     * Paging is reset first, the RESET state tells the list to drop its items, and
     * setSearchContext(null) reloads history and the global hot words.
     */
    fun clearSearch() {
        searchContext = null
        applySearchActive(false)
        searchResults.clear()
        resultListState.value = ResultState2(null, LoadState.RESET)
        setSearchContext(null)
    }

    /**
     * Empty text only cancels the previous search. Example: startSearch("cat") sets lastSearchText
     * to "cat", so a following fetchSuggestions("cat") is filtered out; with clearFilter false the
     * earlier lastSearchText stays.
     */
    fun startSearch(text: String, clearFilter: Boolean = true, sendTrack: Boolean = false) {
        searchJob?.cancel()
        if (text.isEmpty()) return
        searchQueryState.value = text
        if (clearFilter) {
            lastSearchText = text
        }
        if (sendTrack) {
            SearchResultViewModel.trackSearch(keyword = text.lowercase(Locale.ROOT))
        }
        searchJob = launch {
            applySearchActive(false)
            currentQuery = text
            searchTextState.value = text
            repository.addHistory(text)
            // With a context, nothing is loaded here: the results are cleared and REQUEST_NEXT is
            // published, while the actual pages come from searchList via observeSearchRequest.
            if (searchContext != null) {
                searchResults.clear()
                resultListState.value = ResultState2(state = LoadState.REQUEST_NEXT)
            } else {
                // The loading flag brackets only the global search.
                loadingState.value = true
                repository.search(text, sendTrack)
                loadingState.value = false
            }
        }
    }

    fun fetchSuggestions(query: String?) {
        searchHistoryCache.tryEmit(query)
    }

    /**
     * A toast is shown only when the returned status is exactly "following".
     */
    fun followUser(myUid: String, item: UserItem, position: Int) {
        launch {
            val status = loadMutex.follow(myUid, item, position)
            if (status == "following") {
                showToast(R.string.open_notification_by_follow_alert_hint)
            }
        }
    }

    fun refreshSearchHistory() {
        hotWordsLive.value = repository.history()
    }

    /**
     * Resetting to ValueObject right away means that selecting the same tab again still changes
     * the StateFlow value, which would otherwise ignore an equal value.
     */
    fun selectTab(tab: TabRequest) {
        tabState.value = tab
        tabState.value = ValueObject
    }

    /**
     * A new load starts only when no load job is active and filterFlow holds no data, so repeated
     * calls do not restart it.
     */
    fun loadRecommendations() {
        val job = loadJob
        if (job == null || !job.isActive) {
            if (filterFlow.value.data.isNullOrEmpty()) {
                loadJob = launch {
                    repository.hotProfiles().collect { filterState.value = it }
                }
            }
        }
    }

    /**
     * Returns early while a load is running. The cache key includes the context id; for example,
     * id "42" gives "hot_searches_items_42". Cached words are shown at once and then replaced by
     * fresh words, which are also saved.
     */
    fun loadHotSearches(searchContext: SearchContext?) {
        if (hotSearchState.isLoading()) return
        launch {
            hotSearchState.loading()
            val key = searchContext?.let { "hot_searches_items_" + it.id } ?: "hot_searches_items"
            // Show the cached words while fresh ones are requested.
            val cached = Cache.read<List<String>>(Cache.Type.RESPONSE, key)
            if (cached != null) {
                hotSearchState.success(cached)
            }
            // handleError runs before each result's data is read. The category endpoint returns
            // its list directly, while the other two wrap it in queries.
            val words = when (searchContext) {
                null -> {
                    val result = repository.hotWords()
                    handleError(result.error, silent = false)
                    result.data.queries.map { it.key }
                }
                is CategorySearchContext -> {
                    val result = repository.api().categoryHotWords(searchContext.id)
                    handleError(result.error, silent = false)
                    result.data.map { it.key }
                }
                is SubcategorySearchContext -> {
                    val result = repository.api().subcategoryHotWords(searchContext.id)
                    handleError(result.error, silent = false)
                    result.data.queries.map { it.key }
                }
            }
            hotSearchState.success(words)
            Cache.save(words, Cache.Type.RESPONSE, key)
        }
    }

    /**
     * The config is loaded on the Default dispatcher, and the resulting flow reports whether the
     * observed value is non-null.
     */
    suspend fun observeABTest(): Flow<Boolean> =
        ABTestConfig.observe(
            withContext(Dispatchers.Default) { loadConfig(ABTestConfig::class.java) },
            null
        ).map { it != null }

    /**
     * Emits nothing when there is no context or the search text is empty; otherwise it emits a
     * single SearchKey, which is destructured into text and context for searchList.
     */
    fun observeSearchRequest(): Flow<UiEvent> = flow {
        if (searchContext == null) return@flow
        if (searchTextFlow.value.isNullOrEmpty()) return@flow
        emit(SearchKey(searchContext!!, searchTextFlow.value!!))
    }.flatMapLatest { (context, text) -> searchList(text, context) }

    /**
     * The LiveData is updated synchronously, and only the persisting step goes to IO.
     */
    fun removeSearchHistory(text: String) {
        hotWordsLive.value = repository.removeHistory(text)
        launch {
            withContext(Dispatchers.IO) {
                repository.persistHistory()
            }
        }
    }

    /**
     * The query is null before any search and after the suggestion pipeline takes it, and then
     * these loaders get an empty string.
     */
    fun getSearchCategories() = repository.loadSearchCategories(currentQuery ?: "")

    fun getSearchProfiles() = repository.loadSearchProfiles(currentQuery ?: "")

    /**
     * Besides the query, this passes the two filters stored by setFilters.
     */
    fun getSubcategoryPages() = repository.loadSubcategoryItems(currentQuery ?: "", searchContextLabel, filterText)

    fun getSearchHints() = repository.loadSearchHints(currentQuery ?: "")

    // Category searches page through profile lists first, then profiles; subcategory searches page through profiles.
    private fun searchList(text: String, searchContext: SearchContext): Flow<UiEvent> = flow {
        // Once every source is exhausted, this returns without a request.
        if (searchActive) {
            emit(UiEvent.withItems(userPageFlow.value.items ?: emptyList()))
            return@flow
        }
        // The current snapshot is published as EMPTY and a reset event is emitted before the page
        // request.
        resultListState.value = ResultState2(searchResults.toList(), LoadState.EMPTY)
        emit(UiEvent.reset())
        when (searchContext) {
            is CategorySearchContext -> {
                // If this request sets categoryNoMore, the branch below fetches the first profile
                // page in the same call. The profile-lists header is added only on the first page,
                // only when it has results, and not directly after another header.
                if (!categoryNoMore) {
                    val cursor = repository.api().searchCategorySubcategories(searchContext.id, text, categoryCursor)
                    handleError(cursor.error, silent = false)
                    val result = cursor.data.result
                    if (result != null) {
                        if (categoryCursor == null && result.isNotEmpty() && searchResults.lastOrNull() !is HeaderItem) {
                            val title = appContext().getString(R.string.common_profile_lists)
                            searchResults.add(HeaderItem(title))
                        }
                        searchResults.addAll(result.map { SubcategoryItem(it) })
                    }
                    categoryCursor = cursor.data.cursor.nextCursor
                    categoryNoMore = cursor.data.cursor.isNoMore
                }
                // Trace: the first call fetches subcategories; if isNoMore is false, the next call
                // fetches more; once it is true, profile pages follow until profileNoMore marks
                // the search active.
                if (categoryNoMore) {
                    if (profileNoMore) {
                        applySearchActive(true)
                    } else {
                        val cursor = repository.api().searchCategoryProfiles(searchContext.id, text, profileCursor)
                        handleError(cursor.error, silent = false)
                        val result = cursor.data.result
                        if (result != null) {
                            if (profileCursor == null && result.isNotEmpty()) {
                                val title = appContext().getString(R.string.common_profiles)
                                searchResults.add(HeaderItem(title))
                            }
                            searchResults.addAll(result.map { ProfileItem(it) })
                        }
                        profileCursor = cursor.data.cursor.nextCursor
                        profileNoMore = cursor.data.cursor.isNoMore
                        if (profileNoMore) {
                            applySearchActive(true)
                        }
                    }
                }
            }
            is SubcategorySearchContext -> {
                val result = repository.api().searchSubcategoryProfiles(searchContext.id, text, subcategoryCursor)
                handleError(result.error, silent = false)
                val results = result.data.results
                // The header is added only for a first page that has results and only when nothing
                // has been collected yet.
                if (profileCursor == null && searchResults.isEmpty() && results.isNotEmpty()) {
                    val title = appContext().getString(R.string.common_profiles)
                    searchResults.add(HeaderItem(title))
                }
                searchResults.addAll(results.map { ProfileItem(it) })
                subcategoryCursor = result.data.cursor.nextCursor
                subcategoryNoMore = result.data.cursor.isNoMore
                if (subcategoryNoMore) {
                    applySearchActive(true)
                }
            }
        }
        // The state is NO_MORE after the last page and SUCCESS otherwise.
        val state = searchResults.toLoadState(if (searchActive) LoadState.NO_MORE else LoadState.SUCCESS)
        emit(UiEvent(searchResults.toList(), state))
        resultListState.value = ResultState2(searchResults.toList(), state)
    }

    /**
     * Passing false resets every cursor and no-more flag for a fresh paging run; passing true only
     * marks the end.
     */
    private fun applySearchActive(value: Boolean) {
        searchActive = value
        if (!value) {
            categoryNoMore = false
            profileNoMore = false
            profileCursor = null
            categoryCursor = null
            subcategoryNoMore = false
            subcategoryCursor = "0"
        }
    }

    /**
     * A null context also reloads the locally stored history into hotWordsLive.
     */
    fun setSearchContext(context: SearchContext?) {
        searchContext = context
        if (context == null) {
            launch {
                hotWordsLive.value = withContext(Dispatchers.IO) {
                    repository.loadHistory()
                }
            }
        }
        loadHotSearches(context)
        // Each call replaces the collector of followed subcategories for the signed-in user; a
        // signed-out user (null id) is filtered out.
        subcategoryJob?.cancel()
        subcategoryJob = launch {
            userContext().userFlow()
                .distinctUntilChanged()
                .map { it?.id }
                .distinctUntilChanged()
                .filterNotNull()
                .flatMapLatest { uid -> UserRepo.followedSubcategories(uid) }
                .collectLatest { subcategoryState.value = it }
        }
    }

    /**
     * Stores the filters read by getSubcategoryPages and then calls repository.refresh.
     */
    fun setFilters(categoryFilter: String?, subcategoryFilter: String?) {
        searchContextLabel = categoryFilter
        filterText = subcategoryFilter
        repository.refresh()
    }
}
