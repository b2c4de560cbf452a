package pdb.app.search.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.SearchContext
import pdb.app.personality.api.PlanetsData
import pdb.app.repo.user.UserRepo
import unnamed.ApiClient
import unnamed.PersonalityApi
import unnamed.SearchApi
import unnamed.fetchPlanets
import unnamed.setSuccessValue
import unnamed.successData

@OptIn(ExperimentalCoroutinesApi::class)
class SearchingResultViewModel : BaseViewModel() {

    /**
     * Must be assigned before loadHotWords, loadSuggestions or clearSuggestions run, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: SearchingResultRepo

    private val hotWordsState = MutableLiveData<List<HotWord>>(null)

    val hotWordsLive: LiveData<List<HotWord>> = hotWordsState

    val suggestionsLive = MutableLiveData<List<String>>(null)

    private val subcategoryState = MutableLiveData<RecommendStage<PlanetsData>>(null)

    val subcategoryLive: LiveData<RecommendStage<PlanetsData>> = subcategoryState

    private val queryInput = MutableLiveData("")

    /**
     * Read when each query passes the filters, so it must be set before the first non-initial
     * input is collected.
     */
    lateinit var searchContext: SearchContext

    private var currentQuery: String? = null

    private var lastSearchText: String? = null

    private var searchJob: Job? = null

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
        }
        .map { searchContext to it }
        .flatMapLatest { search(it.second, it.first) }

    init {
        viewModelScope.launch {
            // The MBTI value is discarded; each user info emission only triggers a fresh planets
            // fetch, and flatMapLatest drops any fetch still pending.
            UserRepo.userInfoFlow.map { it.mbti() }
                .flatMapLatest { _ ->
                    PersonalityApi.fetchPlanets(
                        withContext(Dispatchers.IO) { ApiClient.retrofit.create(PersonalityApi::class.java) },
                        true
                    ).successData()
                }
                .onEach { subcategoryState.setSuccessValue(it) }
                .collect()
        }
    }

    fun loadHotWords() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                hotWordsState.value = repository.hotWords()
            }
        }
    }

    fun loadSuggestions() {
        viewModelScope.launch {
            // The IO result is assigned back on the scope's main dispatcher, so value is set on
            // the main thread.
            suggestionsLive.value = withContext(Dispatchers.IO) { repository.suggestions() }
        }
    }

    fun clearSuggestions() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.clearSuggestions() }
        }
    }

    private fun search(keyword: String, context: SearchContext) = SearchApi::class.java.let { service ->
        flow { emit(withContext(Dispatchers.IO) { ApiClient.retrofit.create(service) }) }
            .map { api -> api.search(keyword, context) }
    }
}
