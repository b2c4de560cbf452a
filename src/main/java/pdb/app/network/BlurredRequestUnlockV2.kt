/*
 * Immutable pair of integers p and a, kept intact by @Keep.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class BlurredRequestUnlockV2(
    val p: Int,
    val a: Int
)
