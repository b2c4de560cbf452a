/*
 * Top-level board search response pairing SearchBoardData with an Error.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SearchBoardResult(
    val data: SearchBoardData,
    val error: Error = Error(),
)
