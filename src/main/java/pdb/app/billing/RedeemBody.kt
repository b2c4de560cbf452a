/*
 * Bundles a platform with the product id and purchase id of one purchase.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class RedeemBody(
    val platform: String,
    val productID: String,
    val purchaseID: String,
)
