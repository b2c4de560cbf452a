/*
 * Groups a product id with its plans, an optional referencing plan and an optional full plan list.
 */
package pdb.app.billing

import androidx.annotation.Keep

@Keep
data class PremiumProduct(
    val productID: String,
    val plans: List<Plan>,
    val referencingPlan: ReferencingPlan?,
    val beenProUser: Boolean = false,
    val allPlans: List<Plan>? = null,
)
