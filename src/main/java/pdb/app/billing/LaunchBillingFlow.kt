package pdb.app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import pdb.app.common.UserContext
import unnamed.ActivityStack
import unnamed.AnalyticsTracker
import unnamed.Logger as Logger2
import unnamed.Product

internal class LaunchBillingFlow(
    private val billingManager: BillingManager,
    private val trackParams: List<Pair<*, *>>,
    private val userId: String
) {
    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke(lk: Pair<BillingClient, Product>) {
        val resp = lk.first
        val product = lk.second
        setTrackingParams(billingManager, trackParams)
        val p = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product.productDetails)
                .setOfferToken(product.offerToken).build()
        )
        // Checked after tracking params are set but before launching, so a user switch aborts with
        // RuntimeException before any purchase screen opens.
        if (userId != UserContext.currentUserId()) {
            throw RuntimeException("Difference userId for billing $userId -> ${UserContext.currentUserId()}")
        }
        // requireNotNull throws IllegalArgumentException when no activity is on top, so nothing is
        // launched or tracked.
        val billingResult = resp.launchBillingFlow(
            requireNotNull(ActivityStack.topActivity()),
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(p)
                .setObfuscatedAccountId(userId)
                .setIsOfferPersonalized(true)
                .build()
        )
        // The response code is only tracked and logged; a failed launch does not throw here.
        AnalyticsTracker.logEventWithParams("startProductBillingFlow") {
            putString("product_id", product.productDetails.productId)
            putInt("code", billingResult.responseCode)
        }
        Logger2.i("Billing", "launchBillingFlow ${billingResult.responseCode}  ${billingResult.debugMessage}")
    }
}
