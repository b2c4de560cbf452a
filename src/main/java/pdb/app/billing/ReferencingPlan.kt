/*
 * Refers to a product plan by product id and plan id; offerId may be null.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class ReferencingPlan(
    val productID: String,
    val planID: String,
    val offerId: String?,
)
