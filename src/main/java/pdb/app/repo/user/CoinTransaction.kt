/*
 * Holds one coin transaction: its id, coin amount, description and creation time.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class CoinTransaction(
    val coins: Int,
    val createDate: Long,
    val description: String,
    val id: String
)
