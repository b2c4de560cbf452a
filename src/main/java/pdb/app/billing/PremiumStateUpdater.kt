/*
 * Publishes the paired product to the manager's product-details holder, copied with beenProUser
 * taken from the premium record; a null product publishes null.
 */
package pdb.app.billing

import unnamed.Product

internal class PremiumStateUpdater(
    private val billingManager: BillingManager
) {
    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke(lk: Pair<Product?, PremiumProduct>) {
        val product = lk.first
        val premium = lk.second
        billingManager.getProductDetailsLive().setValue(
            product?.copy(beenProUser = premium.beenProUser)
        )
    }
}
