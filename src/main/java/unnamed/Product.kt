package unnamed

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

data class Product(
    val productDetails: ProductDetails,
    val offerToken: String,
    val month: Int,
    val price: String,
    val pricePerDay: Float,
    val off: Int,
    val freeDays: Int? = null,
    val pricePerMonth: Float,
    val isPopular: Boolean = false,
    val planId: String,
    val currencySymbol: String? = null,
    val offer: ProductDetails.SubscriptionOfferDetails?,
    val basePlanPrice: ProductDetails.PricingPhase? = null,
    val pricePerYear: Float,
    val pricePerWeek: Float,
    val beenProUser: Boolean = false,
    val week: Int = 0,
    val basePeriod: Char = 'M',
    val period: Char = 'M',
    val selectedLabel: String? = null,
    /** Percent below the dearest offer of the referencing plan. */
    val discount: Int = 0,
    val showDiscount: Boolean = false,
    /** The unit ('W' or 'M') every offer of a list is shown in. */
    val displayUnit: Char = 'M',
    /** The store's purchase of this offer, while the subscription is active. */
    val activeSubscription: Purchase? = null,
) {
    /**
     * Divides by 10,000, truncates toward zero, then divides by 100, e.g. 12,345,678 becomes
     * 12.34. It truncates rather than rounds.
     */
    fun scalePricePerDay(scaled: Int = 1) = (pricePerDay * scaled / 10_000F).toInt() / 100F
    fun scalePricePerMonth(scaled: Int = 1) = (pricePerMonth * scaled / 10_000F).toInt() / 100F
    /**
     * A null freeDays counts the same as zero: no free days.
     */
    fun hasFreeDays() = freeDays?.let { it > 0 } ?: false

    val productId: String get() = productDetails.productId
}
