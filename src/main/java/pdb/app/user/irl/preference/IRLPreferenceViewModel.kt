/*
 * Holds the state of the IRL preference screen and turns user choices into server updates. Screen
 * state lives in one UiState inside a MutableStateFlow, and each action swaps in a copied
 * snapshot. The usual action pattern is: set a LoadState to LOADING, call an API, then set SUCCESS
 * or ERROR. Location visibility is tracked separately in its own flow, driven by a single
 * cancellable job. switchTab restarts the per-tab collectors, and hasPendingSave links successful
 * saves to notifyChangesSaved, which broadcasts a PreferenceChangedEvent.
 */
package pdb.app.user.irl.preference

import unnamed.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.toast.show
import kotlinx.coroutines.flow.flowOf
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.user.RegionShowBody
import pdb.app.repo.user.RelationshipTypeBody
import pdb.app.repo.irl.LanguagesFilter
import unnamed.ApiClientProvider
import unnamed.DeviceIdentity
import pdb.app.billing.PremiumPowerPDBServer
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.bean.Language
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option
import pdb.app.wording.R
import unnamed.EventBus
import unnamed.IrlApi
import unnamed.LoadState
import unnamed.LocationState
import unnamed.LocationUpdatedEvent
import unnamed.PreferenceChangedEvent
import unnamed.UIState
import unnamed.UserApi
import unnamed.appContext
import unnamed.createChangeTracker
import unnamed.handleApiError
import unnamed.showError
import unnamed.AuthState.withService

class IRLPreferenceViewModel : UserViewModel() {
    /**
     * Immutable screen snapshot. languagesSelected is derived from languagesFilter only when the
     * constructor runs; copy() keeps the old languagesSelected even if languagesFilter changes.
     */
    data class UiState(
        val genderFilter: IRLFilter? = null,
        val geoFilter: IRLFilter? = null,
        val initState: LoadState = LoadState.NONE,
        val updateState: LoadState = LoadState.NONE,
        val confirmState: LoadState = LoadState.NONE,
        val geoSearchResult: UIState<List<Option>?> = createChangeTracker(UIState.Companion),
        val personalityFilter: IRLFilter? = null,
        val relationshipFilter: IRLFilter? = null,
        val languagesFilter: IRLFilter? = null,
        // Defaults to the options already selected in the languages filter
        val languagesSelected: List<Option>? = languagesFilter?.multipleOptions?.filter { it.selected == true },
        val connectByFilter: IRLFilter? = null,
        val showGenderPopup: Boolean = false,
        val showLGBTQPopup: Boolean = false
    )

    /**
     * Kept apart from uiState, and only updateLocation writes to it.
     */
    private val _locationState = MutableStateFlow(LocationState(null))
    val locationState: StateFlow<LocationState> = _locationState

    /**
     * Set after successful saves, then read and cleared by notifyChangesSaved, so one batch of
     * saves posts at most one event.
     */
    private var hasPendingSave = false
    var currentTab: String? = null
    internal val uiState = MutableStateFlow(UiState())
    var locationJob: Job? = null
    /**
     * Collectors started by switchTab, cancelled and cleared on the next switch so the previous
     * tab's collectors stop.
     */
    private val tabJobs = mutableListOf<Job>()

    /**
     * False only for the "nearby" tab, so "soul" or null count as global. onFilterSelected uses it
     * to drop the region filter on the nearby tab.
     */
    internal var isGlobalTab: Boolean = true

    val uiStateFlow: StateFlow<UiState> = uiState


    /**
     * The loadFilters coroutine is not added to tabJobs, so it survives the cancellation of the
     * previous tab's jobs just below.
     */
    fun switchTab(tab: String?) {
        isGlobalTab = tab != "nearby"
        currentTab = tab
        loadFilters(false, tab)
        tabJobs.forEach { it.cancel() }
        tabJobs.clear()

        tabJobs += launch {
            UserContext.getInstance().userInfoFlow.collectLatest {
            }
        }
        // The relationship row: the configs' wordings with the user's type picked; the connect-by
        // row: the configs' IRL switch.
        tabJobs += launch {
            // Re-runs whenever either the configs or the user's relationship type emits.
            // collectLatest drops an update that is still running when a newer pair arrives.
            combine(
                RelationshipWordingsFlow(userContext.configs),
                RelationshipTypeFlow(userContext.userInfoFlow.filterNotNull()),
            ) { wordings, type -> wordings.orEmpty() to type }
                .collectLatest { (wordings, type) -> UpdateRelationshipState(this@IRLPreferenceViewModel)(wordings, type) }
        }
        // Each config emission refreshes the connect-by switch state.
        tabJobs += launch { userContext.configs.collectLatest { UpdateSwitcherState(this@IRLPreferenceViewModel)(it) } }

        // Tabs other than "soul" also watch the user's region; distinctUntilChanged ignores
        // repeated equal regions.
        if (tab != "soul") {

            tabJobs += launch {
                combine(
                    userContext.userInfoFlow.map { it?.region }.distinctUntilChanged(),
                    flowOf(DeviceIdentity.INSTANCE.deviceId)
                ) { _, _ -> }.collect()
            }
        }
    }

    /**
     * The tab falls back to currentTab, then to an empty string when both are null.
     */
    fun loadFilters(enableLocation: Boolean = false, tab: String? = null) {
        launch {
            loadFilters(enableLocation, this@IRLPreferenceViewModel, (tab ?: currentTab).orEmpty())
        }
    }

    /**
     * Filters of type "soul" are ignored, and "relationship" goes through the user API instead of
     * the filter API. A premium filter for a non-premium user opens the premium screen without any
     * request.
     */
    fun onFilterSelected(filter: IRLFilter, setting: Option, tab: String? = null) {
        if (filter.type == "soul") return

        if (filter.id == "relationship") {
            updateRelationship(setting.id)
        } else {
            if (filter.premium && !userContext.isPremium()) {
                Router.toPremium(PremiumPowerPDBServer().id)
            } else {
                launch {
                    uiState.update { it.copy(updateState = LoadState.LOADING) }
                    try {
                        val response = withContext(Dispatchers.IO) {
                            // Sends one entry, filter id to option id, for example "gender" to the
                            // chosen option's id.
                            ApiClientProvider.retrofit().create(IrlApi::class.java).updateFilters(mapOf(filter.id to setting.id), tab.orEmpty())
                        }

                        handleApiError(response.error)

                        // If data is null, the !! throws here; the catch below then shows the
                        // error and sets ERROR.
                        val data = response.data!!.results
                        // The cache key is per user: a userId of 42 gives "irlFilters42".
                        val key = "irlFilters" + userContext.userId
                        Cache.save(data, Cache.Type.RESPONSE, key)

                        // Only the mbti, gender and region filters are replaced from the response;
                        // the relationship, languages and connect-by filters keep their current
                        // values.
                        uiState.update {
                            it.copy(
                                updateState = LoadState.SUCCESS,
                                personalityFilter = data.find { filter -> filter.id == "mbti" },
                                genderFilter = data.find { filter -> filter.id == "gender" },
                                geoFilter = if (isGlobalTab) data.find { filter -> filter.id == "region" } else null
                            )
                        }
                        // Must be set before notifyChangesSaved, or no event is posted.
                        hasPendingSave = true
                        AppToast.showToast(appContext().getString(R.string.common_succes))
                        notifyChangesSaved()


                    } catch (e: Throwable) {
                        e.showError()
                        uiState.update { it.copy(updateState = LoadState.ERROR) }

                    }
                }
            }

        }
    }

    /**
     * The error is ignored: when the save coroutine finishes for any reason, updateState goes back
     * to NONE, replacing SUCCESS too.
     */
    private fun resetUpdateState(error: Throwable?) {
        uiState.update { it.copy(updateState = LoadState.NONE) }
    }

    /**
     * The id is parsed as an Int, so "3" becomes 3. A null or non-numeric id throws inside the try
     * and ends in ERROR.
     */
    fun updateRelationship(id: String?) {
        launch {
            uiState.update { it.copy(updateState = LoadState.LOADING) }
            try {
                val response = withService(UserApi::class.java) {
                    updateRelationshipType(UserContext.uid(), RelationshipTypeBody(id!!.toInt()))
                }

                handleApiError(response.error)

                val relationshipType = response.data!!.relationshipType

                // Updating the local user info lets the relationship collector in switchTab pick
                // up the new type.
                userContext.updateUserInfo {
                    it.copy(relationshipType = relationshipType)
                }
                hasPendingSave = true

                AppToast.showToast(appContext().getString(R.string.common_succes))
                uiState.update {
                    it.copy(updateState = LoadState.SUCCESS)
                }
                notifyChangesSaved()
            } catch (e: Throwable) {
                e.showError()
                uiState.update { it.copy(updateState = LoadState.ERROR) }

            }
        }
    }


    /**
     * Does nothing when the coroutine completed without an error, so the SUCCESS set earlier
     * stays.
     */
    private fun handleSaveError(error: Throwable?) {
        if (error != null) {
            error.showError()
            uiState.update { it.copy(confirmState = LoadState.ERROR) }
        }
    }

    /**
     * Sends only the option ids for the current tab. The local selection changes only after the
     * server accepts; a failure shows the error without changing languagesSelected.
     */
    fun saveLanguages(languages: List<Option>?) {
        launch {
            uiState.update { it.copy(updateState = LoadState.LOADING) }
            try {
                val response = withService(IrlApi::class.java) {
                    updateLanguagesFilter(LanguagesFilter(languages.orEmpty().map { it.id }), currentTab.orEmpty())
                }

                handleApiError(response.error)

                uiState.update {
                    it.copy(updateState = LoadState.SUCCESS, languagesSelected = languages)
                }
                hasPendingSave = true
            } catch (e: Throwable) {
                e.showError()
            }
        }.invokeOnCompletion { error -> resetUpdateState(error) }

    }

    /**
     * Builds on the current saved selection. Because the state changes only after the server
     * replies, a second quick call still sees the old list.
     */
    fun addLanguage(language: Language) {

        val current =
            uiState.value.languagesSelected?.toMutableList() ?: mutableListOf()

        // A language already selected, matched by code, triggers no request.
        if (current.any { it.id == language.code }) return

        current.add(
            Option(
                display = language.display,
                id = language.code,
                selected = true
            )
        )

        saveLanguages(current)
    }

    fun removeLanguage(language: Language) {
        val current =
            uiState.value.languagesSelected?.toMutableList() ?: mutableListOf()

        // removeIf reports whether anything matched, so removing an unselected language sends
        // nothing.
        val removed = current.removeIf{ matchesLanguage(language, it) }

        if (removed) {
            saveLanguages(current)
        }

    }

    /**
     * An option matches a language when its id equals the language's code.
     */
    fun matchesLanguage(
        language: Language,
        option: Option
    ) = option.id == language.code


    /**
     * There is no try here: a failure in the request or handleApiError ends the coroutine, and
     * invokeOnCompletion hands that error to handleSaveError.
     */
    fun submitOption(option: Option) {
        launch {
            uiState.update { it.copy(confirmState = LoadState.LOADING) }

            val response = withService(IrlApi::class.java) {
                genderConfirm(GenderBody(option.id))
            }
            handleApiError(response.error)
            // Launches its own coroutine, so SUCCESS and the popup closing below do not wait for
            // the reload.
            loadFilters(true)
            uiState.update { it.copy(confirmState = LoadState.SUCCESS, showGenderPopup = false) }
            hasPendingSave = true
            notifyChangesSaved()

        }.invokeOnCompletion { error -> handleSaveError(error)  }
    }

    fun submitLgbtqOption(option: Option) {
        launch {
            uiState.update { it.copy(confirmState = LoadState.LOADING) }

            val response = withService(IrlApi::class.java) {
                // Sends true only for the option id "yes"; any other id sends false.
                lgbtqConfirm(mapOf("lgbtq" to (option.id == "yes")))
            }
            handleApiError(response.error)
            loadFilters(true)
            uiState.update { it.copy(confirmState = LoadState.SUCCESS, showLGBTQPopup = false) }
            // Unlike submitOption, this path neither sets hasPendingSave nor calls
            // notifyChangesSaved.
            if (option.id == "yes") { AppToast.show(R.string.irl_lgbtq_success_toast) }


        }.invokeOnCompletion { error -> handleLgbtqError(error) }

    }

    /**
     * Acts only on a non-null error, like handleSaveError.
     */
    private fun handleLgbtqError(error: Throwable?) {
        if (error != null) {
            error.showError()
            uiState.update { it.copy(confirmState = LoadState.ERROR) }
        }
    }


    fun updateLocation(enableLocation: Boolean) {
        // Cancels the previous request so only the latest toggle writes locationState.
        locationJob?.cancel()

        locationJob = launch {
            _locationState.update { it.copy(state = LoadState.LOADING) }
            try {
                val response = withService(UserApi::class.java){
                    updateRegionShown(userContext.userId, RegionShowBody(enableLocation))
                }

                handleApiError(response.error)

                val region = response.data!!.region

                userContext.updateUserInfo { it.copy(region = region) }
            } catch (e: Throwable) {
                // Cancellation is rethrown so a job replaced by a newer toggle is not marked
                // ERROR.
                if (e is CancellationException) throw e
                _locationState.update { it.copy(state = LoadState.ERROR) }
                // Leaving early skips both SUCCESS and the location event.
                return@launch

            }
            _locationState.update { it.copy(state = LoadState.SUCCESS) }

            // The event is posted only when location is being turned on.
            if (enableLocation) EventBus.post(LocationUpdatedEvent())
        }
    }

    /**
     * Posts only when a save is pending, then always clears the flag, so a second call in a row
     * posts nothing.
     */
    fun notifyChangesSaved() {
        if (hasPendingSave) {
            EventBus.post(PreferenceChangedEvent(tab = currentTab))
        }
        hasPendingSave = false
    }

}
