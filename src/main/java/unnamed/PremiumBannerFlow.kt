package unnamed

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pdb.app.billing.BillingManager
import pdb.app.billing.OfferManager
import pdb.app.common.UserContext
import pdb.app.repo.user.PremiumBannerData

class PremiumBannerFlow(
    userContext: UserContext,
    billingV2: BillingManager
) {
    /**
     * Emits null while there is no user. Otherwise it emits the banner data of the user with price and offer
     * fields, and it waits for all three sources to emit first.
     */
    val premiumBannerFlow: Flow<PremiumBannerData?> = combine(
        userContext.userFlow(),
        billingV2.productDetailsState.asFlow(),
        OfferManager.flashSaleLiveData.asFlow()
    ) { t1, t2, t3 ->
        t1?.run {
            // The price text is the currency symbol, or an empty prefix, followed by the
            // price per day. It stays null until product details arrive.
            val description = if (t2 != null) (t2.currencySymbol ?: "") + t2.scalePricePerDay() else null
            // The free switcher shows only when the offer list in the second slot is non-empty.
            val firstOffer = t3?.second?.isNotEmpty() == true
            PremiumBannerData(
                isProUser = isProUser(),
                // The user's info doesn't tell when a subscription ends, so no expiry is shown.
                expiration = null,
                expirationThreshold = 0,
                priceDurationUnit = "day",
                priceADay = description,
                freeOfferDay = t3?.first?.freeDay?.takeIf { it > 0 },
                hasOffer = firstOffer,
                offerOff = t3?.first?.saleData?.off ?: 50
            )
        }
    }

    /**
     * Asks for fresh user and billing data so that the combined flow gets its values.
     */
    init {
        userContext.refreshUser()
        billingV2.startPremiumCheck()
    }
}
