/*
 * Parsed configuration pairing an integer t with a URL string.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class RewardAdsFallback(
    val t: Int,
    val url: String
)
