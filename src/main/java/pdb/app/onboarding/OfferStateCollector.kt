/*
 * Receives each combined offer step and always stores it on the view model, but copies it into the
 * UI state only while the current UI step is an offer step.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.update
import pdb.app.billing.OfferManager
import unnamed.LoadState
import unnamed.OfferStep

class OfferStateCollector(
    private val model: OnboardingViewModel,
    private val offerHelper: OfferManager
) {
    suspend operator fun invoke(state: OfferStep) {
        model.offerStep = state
        if (model.uiStateFlow.value.step is OfferStep) {
            model.uiState.update { it.copy(step = state) }
            val loadState = state.loadState
            // For any load state other than LOADING the offer is shown from the manager; while
            // still loading, only the step is updated.
            if (loadState != LoadState.LOADING) model.showOfferFrom(offerHelper)
        }
    }
}
