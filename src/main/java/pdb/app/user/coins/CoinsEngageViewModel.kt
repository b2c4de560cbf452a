/*
 * Keeps the coins screen's UI state in one state flow, fed by the user context's coin and check-in
 * flows and by a filtered pack list fetched over the network. Construction starts both collectors,
 * requests a check-in refresh and loads packs. The task actions call the API on the IO dispatcher,
 * then refresh user-context data once the call returns.
 */
package pdb.app.user.coins

import unnamed.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import pdb.app.common.UserViewModel
import unnamed.ApiClientProvider
import unnamed.CoinsApi
import unnamed.CoinsEngageUiState
import unnamed.ErrorHandling

class CoinsEngageViewModel : UserViewModel() {
    /**
     * Built by the companion factory on first access, so the Retrofit service is created only when
     * a request needs it.
     */
    private val apiLazy = lazy { CoinsEngageViewModel.createApi() }

    val api: CoinsApi
        get() = apiLazy.value

    val mutableState = MutableStateFlow(CoinsEngageUiState())
    val state: StateFlow<CoinsEngageUiState> = mutableState

    /**
     * Replaces the whole state with a changed copy, so each caller alters only the fields it
     * copies.
     */
    private inline fun updateState(transform: CoinsEngageUiState.() -> CoinsEngageUiState) {
        mutableState.value = mutableState.value.transform()
    }

    init {
        launch {
            userContext.refreshBalance()
            // With collectLatest, a newer emission cancels unfinished handling of the previous
            // one.
            userContext.coinState()
                .collectLatest { coin -> updateState { copy(coins = coin.count) } }
        }
        userContext.refreshCheckIn()

        launch {
            userContext.checkInData()
                .collectLatest { checkIn -> updateState { copy(checkIn = checkIn) } }
        }

        loadPacks()
    }

    fun performTask(onSuccess: () -> Unit) {
        launch {
            withContext(Dispatchers.IO) {
                val response = api.claimTask()
                ErrorHandling.handleApiError(response.error)
            }
            // Runs only after the IO block has returned, so the check-in refresh and callback
            // follow the claim request.
            userContext.refreshCheckIn()
            onSuccess()
        }
    }

    fun loadPacks() {
        launch {
            val response = withContext(Dispatchers.IO) {
                api.fetchPacks().also {
                    ErrorHandling.handleApiError(it.error)
                }
            }

            updateState {
                copy(
                    packs = requireNotNull(response.data).results.filter { pack ->
                        pack.type == "shortVideo" || pack.type == "inviteFriends"
                                || pack.type == "tiktok" || pack.type == "goPremium"
                    },
                )
            }
        }
    }

    /** Reports the task, then reloads the packs. */
    fun refreshAfterAction() {
        launch {
            withContext(Dispatchers.IO) {
                val response = api.reportTask()
                ErrorHandling.handleApiError(response.error)
            }
            userContext.refreshBalance()
            // Starts its own coroutine, so this one does not wait for the packs to load.
            loadPacks()
        }
    }

    fun refreshCoins() {
        userContext.refreshBalance()
    }

    companion object {
        private fun createApi(): CoinsApi {
            val retrofit = ApiClientProvider.retrofit()
            return retrofit.create(CoinsApi::class.java)
        }
    }
}
