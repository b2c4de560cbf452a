/*
 * Combines the offer manager's load state and related offer data into one stream of offer steps,
 * drops consecutive equal steps, and passes each one to OfferStateCollector.
 */
package pdb.app.onboarding

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import pdb.app.billing.OfferManager
import unnamed.LiveDataCombiner
import unnamed.LoadState
import unnamed.OfferInfo
import unnamed.OfferStep

class OfferStateFlow(
    private val offerHelper: OfferManager,
    private val model: OnboardingViewModel
) {
    suspend operator fun invoke() {
        val stateFlow = LiveDataCombiner.combine(offerHelper.offerState, offerHelper.relateOfferData, ::createState)
            .asFlow()
            .distinctUntilChanged()
        val observeFlow = OfferStateCollector(model, offerHelper)
        // collectLatest cancels any unfinished handling of the previous step as soon as a newer
        // step arrives.
        stateFlow.collectLatest(observeFlow::invoke)
    }

    private companion object {

        /**
         * A null load state is treated as LOADING, so OfferStateCollector shows no offer until a
         * real state arrives.
         */
        private fun createState(loadState: LoadState?, offer: OfferInfo) =
            OfferStep(loadState ?: LoadState.LOADING, offer)
    }
}
