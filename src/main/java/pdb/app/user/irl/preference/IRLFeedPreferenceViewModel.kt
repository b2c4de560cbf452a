/*
 * Drives the in-real-life feed preference screen: it loads the gender, region and dating filters
 * from IrlApi, saves a chosen option, changes region visibility and relationship type through
 * UserApi, and runs a debounced region search. Screen state lives in two StateFlows: uiStateFlow
 * for filters, search results and load states, and filterStateFlow for the region toggle's enabled
 * flag and load state. startObserving fetches the filters and keeps locationSettingsFilter and the
 * relationship filter in step with user info and configs. observeSearchRequests runs the search
 * pipeline in a view lifecycle, and searchRequest and cancelSearch feed it.
 */
package pdb.app.user.irl.preference

import unnamed.launch
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserViewModel
import pdb.app.repo.irl.Option
import pdb.app.wording.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Dispatchers
import unnamed.EventBus
import unnamed.FilterState
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import pdb.app.repo.user.UserRegion
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.user.RegionShowBody
import pdb.app.repo.user.RelationshipType
import pdb.app.network.RelationshipTypeWording
import pdb.app.repo.user.RelationshipTypeBody
import unnamed.IrlApi
import unnamed.LoadState
import unnamed.LocationEnabledEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.SavedEvent
import kotlinx.coroutines.flow.StateFlow
import unnamed.UIState
import unnamed.UserApi
import unnamed.AuthState.request as apiRequest
import unnamed.appContext
import unnamed.catchErrors
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import unnamed.createChangeTracker
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import unnamed.handleApiError
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.showError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.withValue

class IRLFeedPreferenceViewModel : UserViewModel() {

    /**
     * Set by a successful save and cleared by notifySaved, so each success yields at most one
     * SavedEvent.
     */
    private var toastPending = false
    /**
     * Holds the latest refreshRegion job so that a new call can cancel the one still running.
     */
    private var locationJob: Job? = null
    internal var lastSearchRequest: SearchChatReq? = null

    /**
     * enabled comes from setFilterEnabled, and loadState is written only by refreshRegion.
     */
    private val _filterState = MutableStateFlow(FilterState())
    val filterStateFlow: StateFlow<FilterState> = _filterState

    /**
     * isConfirm skips the 300 ms debounce, and isCancelReq ends the search in flight without
     * starting another, so a cancel may carry an empty keyword.
     */
    data class SearchChatReq(val keyword: String, val isConfirm: Boolean = false, val isCancelReq: Boolean = false)

    /**
     * initState tracks the filter fetch in updateSetting, and updateState tracks saveFilter and
     * saveRelationship; the friend, geo and dating filters are the entries with ids gender, region
     * and dating.
     */
    data class UiState(
        val friendFilter: UIState<IRLFilter?> = UIState.createChangeTracker(),
        val initState: UIState<LoadState> = UIState.createChangeTracker(),
        val updateState: UIState<LoadState> = UIState.createChangeTracker(),
        val geoFilter: UIState<IRLFilter?> = UIState.createChangeTracker(),
        val geoSearchResult: UIState<List<Option>?> = UIState.createChangeTracker(),
        val datingFilter: UIState<IRLFilter?> = UIState.createChangeTracker(),
        val relationshipFilter: UIState<IRLFilter?> = UIState.createChangeTracker(),
        val locationSettingsFilter: UIState<UserRegion?> = UIState.createChangeTracker()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState

    /**
     * With replay 1, one extra slot and DROP_OLDEST, tryEmit never fails: a burst keeps only the
     * newest requests, and a collector started later first receives the last request.
     */
    private val searchRequests = MutableSharedFlow<SearchChatReq>(1, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Replaces the whole UiState with the copy the block returns.
     */
    internal fun updateUiState(v: UiState.() -> UiState) {
        _uiState.value = _uiState.value.v()
    }

    fun setFilterEnabled(enabled: Boolean) {
        _filterState.update { it.copy(enabled = enabled) }
    }

    fun cancelSearch() {
        // A cancel passes the blank-keyword filter and has no debounce, so flatMapLatest drops any
        // running search at once.
        searchRequests.tryEmit(SearchChatReq("", true, true))
    }

    /**
     * Fetches the filters for tab first, then starts the two collectors below.
     */
    fun startObserving(tab: String?) {
        updateSetting(tab)

        launch {
            // Either source changing recomputes the region, and distinctUntilChanged skips user
            // info updates that leave the region as it was.
            combine(
                userContext.userInfoFlow.map { it?.region }.distinctUntilChanged(),
                userContext.configs.map { it.regionWordingConfig?.let { config -> UserRegion(config.regionCode, false, config.wording) } }
            ) { userRegion, settingsRegion ->
                updateUiState {
                    // The user's own region comes before the region from the configs' wording.
                    copy(locationSettingsFilter = withValue(locationSettingsFilter, userRegion ?: settingsRegion))
                }
            }.collect()
        }
        launch {
            // The relationship filter's options are the configs' relationship wordings; the one
            // picked is the user's relationship type.
            combine(
                userContext.configs.map { it.userPageConfig?.relationshipTypeWordings },
                userContext.userInfoFlow.map { it?.relationshipType }.distinctUntilChanged()
            ) { wordings, relationshipType -> wordings.orEmpty() to relationshipType }
                .collectLatest { (wordings, relationshipType) -> RelationshipFilterUpdate(this@IRLFeedPreferenceViewModel)(wordings, relationshipType) }
        }
    }

    /**
     * Every request, including blank ones, reaches RequestHandler before filtering, and the
     * collection stops with the given owner's lifecycle scope.
     */
    fun observeSearchRequests(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: typing P, Pa and Par less than 300 ms apart searches only Par, and a
            // confirm then sends Par at once, while flatMapLatest drops any older search still
            // waiting for its response.
            searchRequests.asSharedFlow()
                .onEach(RequestHandler(this@IRLFeedPreferenceViewModel)::invoke)
                .filter { it.isCancelReq || it.keyword.isNotBlank() }
                // Confirmed requests are sent at once, typed ones wait for the input to settle.
                .debounce { if (it.isConfirm) 0L else 300L }
                .flatMapLatest { request ->
                    flow {
                        // A cancel request emits nothing (RequestHandler has cleared geoSearchResult);
                        // it only ends the search in flight.
                        if (!request.isCancelReq) {
                            val result = apiRequest(UserApi::class.java) { searchRegions(request.keyword) }
                            handleApiError(result.error)
                            // A null data body is emitted and stored in geoSearchResult as it is.
                            emit(result.data)
                        }
                    }
                }
                .catchErrors()
                .collectLatest { regions ->
                    updateUiState { copy(geoSearchResult = withValue(geoSearchResult, regions)) }
                }
        }
    }

    fun refreshRegion(enableLocation: Boolean) {
        // Cancelling first means only the latest toggle's response updates the region and
        // loadState.
        locationJob?.cancel()
        locationJob = launch {
            _filterState.update { it.copy(loadState = LoadState.LOADING) }
            runCatching {
                val result = apiRequest(UserApi::class.java) { updateRegionShown(userContext.userId, RegionShowBody(enableLocation)) }
                handleApiError(result.error)
                // A missing data body throws here, and the onFailure branch turns that into ERROR.
                val region = result.data!!.region
                userContext.updateUserInfo { it.copy(region = region) }
            }.onFailure {
                // Rethrown so that a job cancelled by a newer refreshRegion call is not shown as
                // ERROR.
                if (it is CancellationException) throw it
                _filterState.update { it.copy(loadState = LoadState.ERROR) }
            }.onSuccess {
                _filterState.update { it.copy(loadState = LoadState.SUCCESS) }
                // Posted only when enabling succeeded; disabling posts nothing.
                if (enableLocation) EventBus.post(LocationEnabledEvent())
            }
        }
    }

    fun searchRequest(kw: String, isConfirm: Boolean = false) {
        searchRequests.tryEmit(SearchChatReq(kw, isConfirm))
    }

    // Posts the saved event once after a successful change.
    fun notifySaved(tab: String?) {
        // Example: saveFilter sets toastPending and then calls this, which posts one SavedEvent
        // with the tab as its message; a later call with no new save posts nothing.
        if (toastPending) EventBus.post(SavedEvent(message = tab))
        toastPending = false
    }

    /**
     * With save true, initState is not set to LOADING, so the refetch after a relationship save
     * shows no loading state but still ends in SUCCESS or ERROR.
     */
    private fun updateSetting(key: String?, save: Boolean = false) {
        launch {
            if (!save) {
                updateUiState { copy(initState = withValue(initState, LoadState.LOADING)) }
            }
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    apiRequest(IrlApi::class.java) { getFilters(key.orEmpty()) }
                }
                handleApiError(result.error)
                // A null body gives an empty list, so all three filters become null while
                // initState still reports SUCCESS.
                val filters = result.data?.results ?: emptyList()
                updateUiState {
                    copy(
                        initState = withValue(initState, LoadState.SUCCESS),
                        friendFilter = withValue(friendFilter, filters.firstOrNull { it.id == "gender" }),
                        geoFilter = withValue(geoFilter, filters.firstOrNull { it.id == "region" }),
                        datingFilter = withValue(datingFilter, filters.firstOrNull { it.id == "dating" })
                    )
                }
            }.onFailure { err ->
                err.showError()
                updateUiState { copy(initState = withValue(initState, LoadState.ERROR)) }
            }
        }
    }

    fun saveFilter(id: String, setting: Option, tab: String? = null) {
        launch {
            updateUiState { copy(updateState = withValue(updateState, LoadState.LOADING)) }
            runCatching {
                val api = withContext(Dispatchers.IO) {
                    // Only the changed filter is sent, as a map from the filter id to the chosen
                    // option id.
                    apiRequest(IrlApi::class.java) { updateFilters(mapOf(id to setting.id), tab.orEmpty()) }
                }
                handleApiError(api.error)
                val options = api.data?.results ?: emptyList()
                // The returned filter list is cached under a key that includes the user id.
                Cache.save(options, Cache.Type.RESPONSE, "irlFilters${userContext.userId}")
                updateUiState {
                    copy(
                        updateState = withValue(updateState, LoadState.SUCCESS),
                        friendFilter = withValue(friendFilter, options.firstOrNull { it.id == "gender" }),
                        geoFilter = withValue(geoFilter, options.firstOrNull { it.id == "region" }),
                        datingFilter = withValue(datingFilter, options.firstOrNull { it.id == "dating" })
                    )
                }
                toastPending = true
                AppToast.show(appContext().getString(R.string.common_succes))
                notifySaved(tab)
            }.onFailure { err ->
                err.showError()
                updateUiState { copy(updateState = withValue(updateState, LoadState.ERROR)) }
            }
        }
    }

    fun saveRelationship(id: String, tab: String?) {
        launch {
            updateUiState { copy(updateState = withValue(updateState, LoadState.LOADING)) }
            runCatching {
                // id must be a numeric string; otherwise toInt throws and the save ends in ERROR.
                val res = apiRequest(UserApi::class.java) { updateRelationshipType(userContext.userId, RelationshipTypeBody(id.toInt())) }
                handleApiError(res.error)
                val relationshipType = res.data!!.relationshipType
                // Changing relationshipType in user info makes the relationship collector in
                // startObserving run again.
                userContext.updateUserInfo { it.copy(relationshipType = relationshipType) }
                toastPending = true
                AppToast.show(appContext().getString(R.string.common_succes))
                updateUiState { copy(updateState = withValue(updateState, LoadState.SUCCESS)) }
                notifySaved(tab)
                // Refetches the filters for the tab with save true, so initState does not go back
                // to LOADING.
                updateSetting(tab, true)
            }.onFailure { err ->
                err.showError()
                updateUiState { copy(updateState = withValue(updateState, LoadState.ERROR)) }
            }
        }
    }
}
