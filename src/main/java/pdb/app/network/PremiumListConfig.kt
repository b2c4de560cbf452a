/*
 * Three optional item lists, null by default, plus a required productID.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class PremiumListConfig(
    val current: List<PremiumItem>? = null,
    val normal: List<PremiumItem>? = null,
    val irl: List<PremiumItem>? = null,
    val productID: String,
)
