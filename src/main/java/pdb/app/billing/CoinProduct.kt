/*
 * A data holder, kept from shrinking, for a coin pack's coin count, icon string and id.
 */
package pdb.app.billing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class CoinProduct(
    val coins: Int,
    val icon: String,
    val id: String,
)
