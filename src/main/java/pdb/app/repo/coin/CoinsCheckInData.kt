/*
 * Groups check-in availability, its entries, and an optional challenge.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep

@Keep
data class CoinsCheckInData(
    val available: Boolean,
    val results: List<CoinCheckIn>,
    val challenge: Challenges? = null,
)
