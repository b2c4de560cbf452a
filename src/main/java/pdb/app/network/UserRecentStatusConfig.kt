/*
 * Immutable pair of integer thresholds, defaulting to 1 and 48.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class UserRecentStatusConfig(
    val shortThreshold: Int = 1,
    val longThreshold: Int = 48
)
