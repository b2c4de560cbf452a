/*
 * Returns a finish flag along with the product id and purchase id it concerns.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class RedeemResult(
    val finish: Boolean,
    val productID: String,
    val purchaseID: String,
)
