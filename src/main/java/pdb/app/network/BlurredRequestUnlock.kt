/*
 * Immutable pair of integers p and m, kept intact by @Keep.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class BlurredRequestUnlock(
    val p: Int,
    val m: Int
)
