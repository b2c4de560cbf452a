/*
 * Opens the billing purchase screen for a single card's product on the current top activity,
 * tagging the purchase with the current account id and logging the launch result.
 */
package pdb.app.user.subconscious

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import pdb.app.common.UserContext
import unnamed.ActivityHolder as ActivityTracker
import unnamed.Logger as AppLogger
import unnamed.CardState
import com.android.billingclient.api.BillingClient

class LaunchBillingFlowTask(
    private val item: CardState,
) {
    suspend operator fun invoke(
        clientAndDetails: Pair<BillingClient, ProductDetails>,
    ) {
        val (client, details) = clientAndDetails
        val products = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .build()
        )

        // Throws if no activity is tracked as on top, so this must run while an activity is shown.
        val billingResult = client.launchBillingFlow(
            requireNotNull(ActivityTracker.topActivity()),
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(products)
                .setObfuscatedAccountId(UserContext.Companion.accountId())
                .setIsOfferPersonalized(true)
                .build()
        )

        // The billing result is only logged, never returned or thrown, so a failed launch looks
        // the same as a successful one to the caller.
        AppLogger.i("Billing", "launchBillingFlow ${item.product.id} ${billingResult.responseCode}  ${billingResult.debugMessage}")
    }
}
