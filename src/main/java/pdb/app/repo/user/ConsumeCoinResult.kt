/*
 * Holds two integers, coins and remain, returned together as one result.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class ConsumeCoinResult(
    val coins: Int,
    val remain: Int
)
