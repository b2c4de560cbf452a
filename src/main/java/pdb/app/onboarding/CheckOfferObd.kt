/*
 * Logs an onboarding offer-check event, then asks the offer manager to load the flash-sale offer
 * tied to the given lifecycle owner.
 */
package pdb.app.onboarding

import androidx.lifecycle.LifecycleOwner
import pdb.app.billing.OfferManager
import unnamed.AnalyticsTracker

class CheckOfferObd(
    private val offerHelper: OfferManager,
    private val lifecycleOwner: LifecycleOwner
) {
    suspend operator fun invoke() {
        AnalyticsTracker.logEvent("checkOfferObd")
        offerHelper.loadFlashSaleOffer(lifecycleOwner, true, true)
    }
}
