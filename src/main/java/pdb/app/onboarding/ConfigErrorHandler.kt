/*
 * Handles a failed onboarding config load by logging an error event, resetting the UI state's load
 * state to NONE so no loader remains, and then navigating back.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AnalyticsTracker
import unnamed.LoadState

class ConfigErrorHandler(
    private val model: OnboardingViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        AnalyticsTracker.logEvent("getOnboardingConfigError")
        model.uiState.update {
            it.copy(loadState = LoadState.NONE)
        }
        model.goBackFrom()
    }
}
