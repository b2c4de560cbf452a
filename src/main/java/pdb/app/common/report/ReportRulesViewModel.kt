/*
 * Loads the report rules for one piece of content, loads the details of a single rule, and submits
 * a report, publishing each outcome as a read-only StateFlow. Every operation starts a coroutine,
 * sets its flow to a loading value, calls ReportApi and passes response.error to
 * ErrorHandling.handleError before it writes a result. The three flows are separate, so the rule,
 * source and submit calls can run at once without touching each other's state. A successful
 * submission also shows a toast and posts a SourceReportedEvent.
 */
package pdb.app.common.report

import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.common.UserViewModel
import pdb.app.repo.report.ReportReqBody
import pdb.app.repo.report.ReportRulesData
import pdb.app.repo.report.RuleInfoData
import pdb.app.wording.R.string
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger
import unnamed.ReportApi
import unnamed.ContentType as ReportSource
import unnamed.SourceReportedEvent
import unnamed.ResultState2
import unnamed.loadingStateOf
import unnamed.noneStateOf
import unnamed.successStateOf

class ReportRulesViewModel : UserViewModel() {
    private val api get() = apiLazy.value
    /**
     * Because of lazy, the Retrofit service is first built when a load or submit call reads api,
     * not when the view model is constructed.
     */
    private val apiLazy = lazy { createApi() }
    private fun createApi() = ApiClientProvider.retrofit().create(ReportApi::class.java)

    private val sourceState: MutableStateFlow<ResultState2<ReportRulesData>>
    private val sourceStateView: StateFlow<ResultState2<ReportRulesData>>
    private val ruleState: MutableStateFlow<ResultState2<RuleInfoData>>
    private val ruleStateView: StateFlow<ResultState2<RuleInfoData>>
    private val submitting: MutableStateFlow<Boolean>
    private val submittingView: StateFlow<Boolean>

    init {
        sourceState = MutableStateFlow(ResultState2())
        // Each view is the same object as its mutable flow, typed as StateFlow so that outside
        // callers can only read it.
        sourceStateView = sourceState

        ruleState = MutableStateFlow(ResultState2())
        ruleStateView = ruleState

        submitting = MutableStateFlow(false)
        submittingView = submitting
    }

    val ruleResult get() = ruleStateView
    val sourceResult get() = sourceStateView
    val isSubmitting get() = submittingView

    fun loadRule(source: String, ruleId: String) {
        launch {
            try {
                // Unlike loadSource, a failure here returns to the none state rather than an error
                // state, and the catch block only logs without showing an error.
                ruleState.value = ResultState2.loadingStateOf()
                val response = api.getRuleInfo(ruleId, source)

                // A true return from handleError ends the call, so no success value is written.
                if (ErrorHandling.handleError(response.error)) {
                    ruleState.value = ResultState2.noneStateOf()
                    return@launch
                }

                // If data is null with no error, the !! throws and the catch block sets the none
                // state.
                ruleState.value = ResultState2.successStateOf(response.data!!)
            } catch (e: Throwable) {
                Logger.logError(TAG, e)
                ruleState.value = ResultState2.noneStateOf()
            }
        }
    }

    fun loadSource(source: ReportSource, sourceId: String) {
        launch {
            try {
                sourceState.value = ResultState2(state = LoadState.LOADING)

                // Note the argument order: getRules takes the source text first, while getRuleInfo
                // takes the rule id first.
                val response = api.getRules(source.text, sourceId)

                if (ErrorHandling.handleError(response.error)) {
                    sourceState.value = ResultState2(state = LoadState.ERROR)
                    return@launch
                }

                // result may still be null here, and the state is reported as success anyway.
                sourceState.value = ResultState2(
                    result = response.data,
                    state = LoadState.SUCCESS
                )
            } catch (e: Throwable) {
                ErrorHandling.showUnhandledError(e)
                Logger.logError(TAG, e)
                sourceState.value = ResultState2(state = LoadState.ERROR)
            }
        }
    }

    fun submitReport(
        source: ReportSource,
        sourceId: String,
        ruleId: String,
        reason: String
    ) {
        launch {
            try {
                // isSubmitting reads true for the whole request, and the finally block resets it
                // on every path.
                submitting.value = true

                val response = api.submitReport(
                    ReportReqBody(
                        reason = reason,
                        ruleID = ruleId,
                        source = source.text,
                        sourceID = sourceId
                    )
                )

                if (ErrorHandling.handleError(response.error)) {
                    submitting.value = false
                    return@launch
                }

                // The toast and the event follow only a response without an error; if either
                // throws, the catch block shows the error.
                AppToast.builder()
                    .icon(R.drawable.ic_done)
                    .message(string.report_community_success_toast)
                    .show()

                EventBus.post(
                    SourceReportedEvent(
                        sourceType = source.text,
                        sourceId = sourceId
                    )
                )
            } catch (e: Throwable) {
                Logger.logError(TAG, e)
                ErrorHandling.showUnhandledError(e)
            } finally {
                submitting.value = false
            }
        }
    }
}
