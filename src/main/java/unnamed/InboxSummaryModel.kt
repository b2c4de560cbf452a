package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.wigets.AppTopBar
import pdb.app.common.UserContext
import pdb.app.repo.inbox.Summary

class InboxSummaryModel(private val scope: CoroutineScope, private val userId: String) {

    private val service: SummaryApi by lazy { AppComponent.retrofit().create(SummaryApi::class.java) }

    private var filter: StateFlow<Int>? = null
    private var pollJob: Job? = null

    init {
        // Refresh the summary every ten minutes while the scope is active.
        scope.launch {
            while (isActive) {
                startPolling()
                delay(10 * 60 * 1000)
            }
        }
    }

    private val summaryState = MutableStateFlow(Summary())

    fun release() {
    }

    suspend fun fetchSummary() {
        val data = service.getInboxCountSummary(userId)
        if (data.error.handleApiError(showToast = false)) return

        summaryState.value = data.data?.summary ?: return
    }

    suspend fun loadSummary(refresh: Boolean = true): StateFlow<Summary> {
        if (refresh) {
            startPolling()
        }

        // Merge the extra count into the summary when one is set.
        return filter?.let { flow ->
            combine(summaryState, flow) { state, count ->
                state.copy(chatUnread = count)
            }.stateIn(scope)
        } ?: summaryState
    }

    fun updateSummary(action: (Summary) -> Summary) {
        summaryState.value = action(summaryState.value)
    }

    fun setFilter(value: StateFlow<Int>?) {
        filter = value
    }

    fun getSummaryState(): StateFlow<Summary> = summaryState

    fun startPolling() {
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            fetchSummary()
        }
    }

    companion object {
        fun bindInboxAction(appTopBar: AppTopBar,
                            hostFragment: Fragment,
                            userContext: UserContext,
                            tabIndex: Int,
                            inboxAction:  () -> Unit
        ): View {
            val actionView =
                appTopBar.addIconButton(
                    R.id.appTopBaInboxAction,
                    R.drawable.ic_notification,
                    hostFragment.resolveColor(tabIndex),
                )
            actionView.setOnClickListener {
                inboxAction()
                trackEvent("notificationClick")
            }

            hostFragment.lifecycleScope.launch {
                hostFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    userContext.inboxSummaryModel().loadSummary()
                        .map { it.allNotify() }
                        .onEach { appTopBar.setBadge(R.id.appTopBaInboxAction, formatCount(it, true)) }
                        .collect()
                }

            }

            return actionView
        }
    }
}
