/*
 * Carries the values a premium banner is built from. Callers may omit the last three fields, which
 * then default to null, false and 0.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class PremiumBannerData(
    val isProUser: Boolean,
    val expiration: Int?,
    val expirationThreshold: Int,
    val priceDurationUnit: String,
    val priceADay: String?,
    val freeOfferDay: Int? = null,
    val hasOffer : Boolean = false,
    val offerOff : Int = 0
)
