/*
 * Pairs a sub-category search payload with the error object returned alongside it.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SearchSubCatResult(
    val data: SearchSubCatData,
    val error: Error,
)
