package pdb.app.user.irl

import unnamed.launch
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import unnamed.AppComponent
import unnamed.ConnectService
import unnamed.ConnectState
import unnamed.ConnectedEvent
import unnamed.DispatcherHub
import unnamed.EventBus
import unnamed.RemoteConfig as GuideRepository
import unnamed.Timestamped
import unnamed.connectConfigsFlow
import unnamed.connectConfigsFlowOnce
import unnamed.report

class ConnectTabViewModel : ViewModel() {
    private val stateFlow = MutableStateFlow(ConnectState(null))
    val state: StateFlow<ConnectState> = stateFlow

    init {
        launch {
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
                    val service = withContext(DispatcherHub.background()) { AppComponent.retrofit().create(ConnectService::class.java) }
                    emitAll(service.connectConfigsFlow(true))
                }
                .collectLatest { config ->
                    stateFlow.update { s ->
                        val c = if (isIrlTabDisabled()) {
                            // Removes both the "irl" and "nearby" tabs when the IRL tab is
                            // disabled; all other tabs keep their order.
                            config.copy(tabs = config.tabs.filter { it != "irl" && it != "nearby" })
                        } else config
                        s.withConfig(c)
                    }
                }
        }
    }

    // The IRL tabs are hidden either by the user's configs or by a remotely stored switch value
    private fun isIrlTabDisabled(): Boolean {
        // True when either the user config sets disableIRLTab or the stored guide string equals
        // "1636"; a missing key falls back to "none", which never matches.
        return UserContext.instance().userConfigs().value.disableIRLTab == true || GuideRepository.getString("disableIRLVC", "none") == "1636"
    }

    private fun loadServices() {
        launch {
            val service = withContext(DispatcherHub.background()) { AppComponent.retrofit().create(ConnectService::class.java) }
            service.connectConfigsFlowOnce()
                .retryWhen { cause, attempt ->
                    cause.report()
                    // Linear backoff, capped at ten seconds
                    delay((attempt * 2000L).coerceAtMost(10_000L))
                    // Retries without limit; delays run 0, 2, 4, 6, 8 seconds, then stay at 10
                    // seconds for every later attempt.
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
        private fun handleEvent(vm: ConnectTabViewModel, event: Timestamped) {
            when (event) {
                is ConnectedEvent -> vm.loadServices()
                else -> Unit
            }
        }
    }
}
