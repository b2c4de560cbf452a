/*
 * Drives a profile picker: search() and updateFilter() push SearchRequest values into a shared
 * flow, and one pipeline in init turns them into profile lists in stateFlow. Each request first
 * clears the list to LOADING, then waits for the debounce and fetches one page, discarding results
 * for requests that were replaced in the meantime. loadTopSearch fills a cached list that is shown
 * whenever the request is blank. loadMore appends further pages for the latest request through the
 * repository's cursor. loadFilters loads the filter options into the same state.
 */
package pdb.app.search.home

import unnamed.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.personality.PersonalityViewModel
import pdb.app.repo.profile.ProfileCard
import pdb.app.search.result.SearchResultViewModel
import unnamed.LoadState as ES
import unnamed.SearchApi
import unnamed.SelectProfileState
import unnamed.requestApi
import unnamed.throwIfError
import unnamed.toLoadState

class SelectProfileViewModel(

) : BaseViewModel() {
    /**
     * Holds the paging cursor shared by the pipeline and loadMore, which is why each new request
     * resets it before fetching.
     */
    private val repository = SearchResultViewModel(UserContext.current().getUserId())
    /**
     * Cache of the top-search results, shown instead of an empty list while a blank request is
     * loading.
     */
    private val profiles: ArrayList<ProfileCard> = ArrayList()
    /**
     * Holds one replayed request plus one buffered request. When both slots are full, tryEmit
     * drops the oldest value rather than suspending the caller.
     */
    private val request: MutableSharedFlow<SearchRequest> =
        MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Current filter values, copied into every new request and passed directly by loadMore.
     */
    private var pid: String? = null
    private var cid: String? = null

    private val _stateFlow: MutableStateFlow<SelectProfileState> =
        MutableStateFlow(SelectProfileState())

    val stateFlow: StateFlow<SelectProfileState> = _stateFlow

    private var filterLoadJob: Job? = null
    private var searchJob: Job? = null
    /**
     * Latest request seen by the pipeline's onEach; later stages and loadMore compare against it
     * to drop stale results.
     */
    private var _request: SearchRequest? = null

    init {
        loadFilters()
        launch {
            request.filterNotNull()
                .distinctUntilChanged()
                .onEach { req ->
                    _request = req
                    // Stops a running loadMore so its page is not appended to the new request's
                    // list.
                    searchJob?.cancel()
                    repository.resetProfileCursor()
                    _stateFlow.update {
                        it.copy(
                            profiles = if (req.isBlank()) profiles.toList() else emptyList(),
                            loadState = ES.LOADING
                        )
                    }
                }
                .debounce {
                    // A request with debounce set goes through at once; any other waits 300 ms,
                    // and a newer request in that window replaces it.
                    if (it.debounce) 0L else 300L
                }
                // Skip requests that were replaced while waiting
                .filter { it == getRequest() }
                .map { req ->
                    req to runCatching {
                        // A failed call sets the ERROR state and gives null, and the filter below
                        // drops null results.
                        repository.searchProfiles(req.query, req.pid, req.cid)
                            .first().items?.filterIsInstance(ProfileCard::class.java)
                    }.onFailure { e ->
                        if (e !is CancellationException && req == getRequest()) {
                            // Errors are reported only for the current request, and cancellation
                            // is not treated as an error.
                            _stateFlow.update { it.copy(loadState = ES.ERROR) }
                        }
                    }.getOrNull()
                }
                .catch { e ->
                    e.printStackTrace()
                    // Handles exceptions from the stages above that runCatching did not wrap.
                    _stateFlow.update { it.copy(loadState = ES.ERROR) }
                }
                .filter { it.first == getRequest() && it.second != null }
                .collectLatest { pair ->
                    val list = pair.second ?: emptyList()
                    // Replaces rather than appends, since this is the first page of a new request.
                    _stateFlow.update {
                        it.copy(profiles = list, loadState = list.toLoadState())
                    }
                }
        }
        // Runs after the pipeline is launched, so both loads can update the same state
        // concurrently.
        loadTopSearch()
    }

    private fun loadTopSearch() {
        launch {
            runCatching {
                _stateFlow.update { it.copy(loadState = ES.LOADING) }
                // Fetches 15 top profiles, with empty strings for the other two arguments.
                val result = requestApi(SearchApi::class.java) { it.topSearchProfiles("", 15, "") }
                result.error.throwIfError()
                // Refreshes the cache that blank requests display.
                profiles.clear()
                profiles.addAll(result.data.results)
                _stateFlow.update {
                    it.copy(
                        loadState = result.data.results.toLoadState(),
                        profiles = result.data.results
                    )
                }
            }.onFailure {
                _stateFlow.update { state -> state.copy(loadState = ES.ERROR) }
            }
        }
    }

    private fun loadFilters() {
        // Skips the load if one is already running or filters are already in state, so repeated
        // calls make one request.
        if (filterLoadJob?.isActive == true)
            return
        if (_stateFlow.value.filters.isNotEmpty())
            return
        filterLoadJob = launch {
            repository.loadSearchConfig()
                .map { it.value?.results }
                .filterNotNull()
                .collect { list ->
                    _stateFlow.update { state ->
                        state.copy(
                            filters = list.map {
                                PersonalityViewModel.FilterImpl(it)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Appends the next page for the latest request. Nothing is fetched while a page is loading,
     * after NO_MORE, when EMPTY with no profiles, or before any request exists.
     */
    fun loadMore() {
        if (searchJob?.isActive == true)
            return
        if (stateFlow.value.loadState == ES.NO_MORE)
            return
        if (stateFlow.value.loadState == ES.EMPTY && _stateFlow.value.profiles.isEmpty())
            return
        val req = _request ?: return
        val job = launch {
            _stateFlow.update { it.copy(loadState = ES.LOADING) }
            val page = repository.searchProfiles(req.query, pid, cid).first()
            // Drops the page if a new request arrived while it was loading.
            if (req != getRequest())
                return@launch
            val newList = page.getItemsOrEmpty().filterIsInstance(ProfileCard::class.java)
            val merged = buildList {
                addAll(stateFlow.value.profiles)
                addAll(newList)
            }
            _stateFlow.update {
                it.copy(
                    profiles = merged,
                    loadState = merged.toLoadState(if (page.isTerminal) ES.NO_MORE else ES.SUCCESS)
                )
            }
        }
        // The job has no runCatching, so failures are turned into ERROR here, while cancellations
        // from a new request are ignored.
        job.invokeOnCompletion { throwable ->
            if (throwable != null && throwable !is CancellationException) {
                _stateFlow.update { it.copy(loadState = ES.ERROR) }
            }
        }
        searchJob = job
    }

    fun getRequest() = _request
    fun search(query: String, debounce: Boolean) {
        // tryEmit does not suspend because the flow drops the oldest value when full.
        request.tryEmit(SearchRequest(query, debounce, pid = pid, cid = cid))
    }

    /**
     * Refreshes the token so the copy differs from the previous request. For example, ("abc",
     * false, 0, null, null) followed by updateFilter(null, null) still gets past
     * distinctUntilChanged.
     */
    fun updateFilter(pid: String?, cid: String?) {
        this.pid = pid
        this.cid = cid
        repository.resetProfileCursor()
        request.tryEmit(
            this._request?.copy(
                token = System.currentTimeMillis(),
                pid = pid,
                cid = cid
            ) ?: SearchRequest("", true, pid = pid, cid = cid)
        )
    }

    /**
     * Data-class equality covers all five fields, which is how distinctUntilChanged and the
     * staleness checks compare requests.
     */
    data class SearchRequest(val query: String,
                             val debounce: Boolean,
                             val token: Long = 0,
                             val pid: String? = null,
                             val cid: String? = null) {
        /**
         * For example, query "" with pid "x" gives false, so the cached top list is not shown
         * while that request loads.
         */
        fun isBlank(): Boolean {
            return query.isEmpty() &&
                (pid == null || pid.isEmpty()) &&
                (cid == null || cid.isEmpty())
        }
    }

}
