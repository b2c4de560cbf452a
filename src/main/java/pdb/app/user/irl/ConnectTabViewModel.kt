/*
 * Holds the connect tab's config in a state flow and derives the list of tab ids from it. A
 * one-shot load retries with backoff until a config arrives, and each ConnectedEvent from the
 * event bus runs that load again. Refreshing starts that load and also follows the user's configs,
 * opening a live config flow for each new irl enable value once a config is stored. Both paths
 * drop the "irl" and "nearby" tabs before storing whenever the IRL tab is switched off.
 */
package pdb.app.user.irl

import unnamed.launch
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import pdb.app.user.R
import kotlinx.coroutines.Dispatchers
import unnamed.ApiClientProvider
import unnamed.ConnectRepository as ConnectService
import unnamed.ConnectedEvent
import unnamed.EventBus
import unnamed.RemoteConfig as GuideRepository
import unnamed.connectConfigsFlow
import unnamed.connectConfigsFlowOnce
import unnamed.reportError

class ConnectTabViewModel : ViewModel() {
    /**
     * Starts with a null config, so tabs emits nothing until a config is stored.
     */
    private val stateFlow = MutableStateFlow(ConnectState(null))
    val state: StateFlow<ConnectState> = stateFlow

    /** The ids of the tabs that the config lists, in its order. */
    val tabs: Flow<List<Int>> = state.mapNotNull { it.config?.tabs?.mapNotNull(::tabIdOf) }.distinctUntilChanged()

    init {
        launch {
            // Each event received is passed to handleEvent.
            EventBus.subscribe {
                handleEvent(this@ConnectTabViewModel, it)
            }
        }
    }

    fun refreshConnectConfig() {
        loadServices()
        launch {
            UserContext.instance().userConfigs()
                .mapNotNull { it.irlSettings?.enable }
                .filter { _ -> state.value.config != null }
                .transformLatest {
                    // A service is created on the IO dispatcher for each enable value;
                    // transformLatest cancels the previous config flow when a new value arrives.
                    val service = withContext(Dispatchers.IO) { ApiClientProvider.retrofit().create(ConnectService::class.java) }
                    emitAll(service.connectConfigsFlow(true).filterNotNull())
                }
                .collectLatest { config ->
                    stateFlow.update { s ->
                        val c = if (isIrlTabDisabled()) {
                            config.copy(tabs = config.tabs.filter { it != "irl" && it != "nearby" })
                        } else config
                        s.withConfig(c)
                    }
                }
        }
    }

    // The IRL tabs are hidden either by the user's configs or by a remotely stored switch value
    private fun isIrlTabDisabled(): Boolean {
        // Read at each config update, so a change to either switch only applies to the next config
        // that arrives.
        return UserContext.instance().userConfigs().value.disableIRLTab == true || GuideRepository.getString("disableIRLVC", "none") == "1636"
    }

    private fun loadServices() {
        launch {
            val service = withContext(Dispatchers.IO) { ApiClientProvider.retrofit().create(ConnectService::class.java) }
            service.connectConfigsFlowOnce()
                .retryWhen { cause, attempt ->
                    cause.reportError()
                    // Linear backoff, capped at ten seconds
                    delay((attempt * 2000L).coerceAtMost(10_000L))
                    // Returning true retries without limit: attempt 0 retries at once, attempt 1
                    // waits 2 s, and attempt 5 onward waits the 10 s cap.
                    true
                }
                .collectLatest { config ->
                    stateFlow.update { s ->
                        val c = if (isIrlTabDisabled()) {
                            config.copy(tabs = config.tabs.filter { it != "irl" && it != "nearby" })
                        } else config
                        s.withConfig(c)
                    }
                }
        }
    }

    companion object {
        /**
         * Types not listed map to null and are dropped from tabs, keeping the config's order for
         * the rest.
         */
        fun tabIdOf(type: String): Int? = when (type) {
            "irl" -> R.id.tabMeet
            "nearby" -> R.id.tabNearby
            "soul" -> R.id.tab_soul
            else -> null
        }

        /**
         * Every event other than ConnectedEvent is ignored.
         */
        private fun handleEvent(vm: ConnectTabViewModel, event: Any) {
            when (event) {
                is ConnectedEvent -> vm.loadServices()
                else -> Unit
            }
        }
    }
}
