/*
 * Given a billing client, queries subscription purchases first and then in-app purchases,
 * delegating both to the billing manager.
 */
package pdb.app.billing

import com.android.billingclient.api.BillingClient

internal class BillingFlowCollector(
    private val billingManager: BillingManager
) {
    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke(billingClient: BillingClient) {
        billingManager.querySubPurchasesStatic(billingClient)
        billingManager.queryInAppPurchasesStatic(billingClient)
    }
}
