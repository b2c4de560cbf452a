/*
 * Carries a coin count as a single integer.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class CoinResult(
    val coins: Int
)
