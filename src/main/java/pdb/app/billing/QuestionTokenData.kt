/*
 * Groups token products with a default product id, an optional discount threshold and a paging
 * cursor.
 */
package pdb.app.billing

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class QuestionTokenData(
    val defaultProductID: String,
    val discountPercentageThreshold: Double?,
    val cursor: Cursor,
    val results: List<QuestionTokenProduct>,
)
