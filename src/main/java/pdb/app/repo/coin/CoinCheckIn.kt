/*
 * Holds one check-in entry: coin count, seconds to next stage, status.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep

@Keep
data class CoinCheckIn(
    val coins: Int, val nextStageSecond: Int, val status: String
)
