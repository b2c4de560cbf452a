package pdb.app.search.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.SearchContext
import pdb.app.base.ui.UiEvent
import pdb.app.base.wigets.filter.MultiFiltersView
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.personality.api.PlanetsData
import pdb.app.search.bean.HotWord
import unnamed.ApiClientProvider
import unnamed.ResultState2
import unnamed.BoardsState
import unnamed.TabRequest
import unnamed.TopResultState
import unnamed.ValueObject
import unnamed.UserRepo
import unnamed.showToast
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.PersonalityApi
import unnamed.getSummaryTypes
import unnamed.logError

@OptIn(ExperimentalCoroutinesApi::class)
class SearchingResultViewModel : UserViewModel() {

    /** The search calls and the signed-in user's recent searches. */
    internal val repository = SearchResultViewModel(UserContext.currentUid())

    private val follows = UserRepo()

    private val hotWordsState = MutableLiveData<List<HotWord>>(null)

    val hotWordsLive: LiveData<List<HotWord>> = hotWordsState

    val suggestionsLive = MutableLiveData<List<String>>(null)

    private val subcategoryState = MutableLiveData<PlanetsData>(null)

    val subcategoryLive: LiveData<PlanetsData> = subcategoryState

    private val queryInput = MutableLiveData("")

    /** Read when each query passes the filters; null searches everything. */
    var searchContext: SearchContext? = null

    private var currentQuery: String? = null

    private var lastSearchText: String? = null

    private var searchJob: Job? = null

    private val searchQueryState = MutableStateFlow<String?>(null)

    /** The query the result pages show, set once the search for it starts. */
    val searchQueryFlow: StateFlow<String?> = searchQueryState

    /** The top results of the current query (the top page's rows and their load state). */
    val repositoryFlow: StateFlow<TopResultState>
        get() = repository.uiStateFlow

    private val tabState = MutableStateFlow<TabRequest>(ValueObject)

    /** The result page that the top page asks the screen to show. */
    val tabFlow: StateFlow<TabRequest> = tabState

    /** One page of the boards named like the current query; each collection asks for the next page. */
    val searchCategories: Flow<BoardsState>
        get() = repository.searchBoard(currentQuery ?: "")

    /**
     * Emits only when the text differs from the running query and no search job is active;
     * searchJob is never assigned here, so that check passes. flatMapLatest cancels an in-flight
     * search when a newer query arrives.
     */
    val searchResult = queryInput.asFlow()
        .filter { it != currentQuery && (searchJob == null || searchJob?.isCompleted == true) }
        .filter {
            // the last searched text is skipped once, then forgotten
            val repeated = !lastSearchText.isNullOrEmpty() && lastSearchText == it
            // Cleared on every emission, so the repeat guard applies to the first value only, even
            // when that value is not a repeat.
            lastSearchText = null
            !repeated
        }
        .onEach { wordToSearch ->
            currentQuery = wordToSearch
            // The pages reload on the query at once: their cursors restart before, not in performSearch.
            repository.resetCursors()
            searchQueryState.value = wordToSearch
        }
        .map { searchContext to it }
        .flatMapLatest { search(it.second, it.first) }

    init {
        viewModelScope.launch {
            // The MBTI value is discarded; each user info emission only triggers a fresh planets
            // fetch, and flatMapLatest drops any fetch still pending.
            userContext.userInfoFlow.map { it?.mbti() }
                .flatMapLatest { _ ->
                    PersonalityApi.getSummaryTypes(
                        withContext(Dispatchers.IO) { ApiClientProvider.retrofit().create(PersonalityApi::class.java) },
                        true
                    ).catch { logError(it) }
                }
                .onEach { subcategoryState.value = it }
                .collect()
        }
    }

    fun loadHotWords() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    // The profiles searched for most, by name.
                    hotWordsState.value = repository.apiService.topSearchProfiles("", 10, "0")
                        .data.results.map { HotWord(it.id, it.name) }
                }
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    fun loadSuggestions() {
        viewModelScope.launch {
            // The IO result is assigned back on the scope's main dispatcher, so value is set on
            // the main thread.
            suggestionsLive.value = withContext(Dispatchers.IO) { repository.restoreRecentKeywords() }
        }
    }

    fun clearSuggestions() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.clearRecentKeywords() }
        }
    }

    /** The next page of the profile lists (subcategories) named like the current query. */
    fun getSearchProfiles() = repository.searchSubCat(currentQuery ?: "")

    private var categoryFilter: String? = null

    private var subcategoryFilter: String? = null

    /** The next page of the profiles named like the current query, in the category and profile list picked. */
    val pagingSubcategoryFlow: Flow<UiEvent>
        get() = repository.searchProfiles(currentQuery ?: "", subcategoryFilter, categoryFilter)

    internal val filterState = MutableStateFlow(ResultState2<List<MultiFiltersView.FilterItem>>())

    /** The profiles page's filters: the categories, each with its profile lists. */
    val filterFlow: StateFlow<ResultState2<List<MultiFiltersView.FilterItem>>> = filterState

    fun loadCategoryList() {
        viewModelScope.launch {
            repository.loadSearchConfig().collect(FilterResultCollector(this@SearchingResultViewModel))
        }
    }

    /** Keeps the filters that the profile pages are read with; the profiles page then restarts from its first page. */
    fun setFilters(categoryFilter: String?, subcategoryFilter: String?) {
        this.categoryFilter = categoryFilter
        this.subcategoryFilter = subcategoryFilter
        repository.resetProfileCursor()
    }

    /** The next page of the users named like the current query. */
    fun getSearchHints() = repository.searchUsers(currentQuery ?: "")

    /** Follows or unfollows the user; a new follow hints at turning notifications on. */
    fun followUser(myUid: String, item: UserItem, position: Int) {
        viewModelScope.launch {
            if (follows.toggleFollow(myUid, item, position) == "following") {
                showToast(WordingR.string.open_notification_by_follow_alert_hint)
            }
        }
    }

    /** Asks the screen to show the page of the tab (each request is a new object, so each is seen). */
    fun selectTab(tab: TabRequest) {
        tabState.value = tab
    }

    /** Runs the top search for the query again (the top page's retry after an error). */
    fun search(text: String) {
        viewModelScope.launch { repository.performSearch(text, true) }
    }

    /** Runs a search for the text and keeps it among the recent searches. */
    fun startSearch(text: String) {
        if (text.isEmpty()) return
        queryInput.value = text
        viewModelScope.launch { suggestionsLive.value = repository.addRecentKeyword(text) }
    }

    private fun search(keyword: String, context: SearchContext?) = flow {
        repository.performSearch(keyword, true)
        emit(repository.uiStateFlow.value.copy(searchContext = context))
    }
}
