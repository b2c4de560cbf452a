/*
 * Wraps a results list of CoinPack entries as one value.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep

@Keep
data class CoinsAppendPackData(
    val results: List<CoinPack>
)
