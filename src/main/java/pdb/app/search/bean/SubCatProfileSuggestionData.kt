/*
 * Groups a count, a Cursor and a list of SubCatProfileSuggestion entries.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class SubCatProfileSuggestionData(
    val count: Int,
    val cursor: Cursor,
    val result: List<SubCatProfileSuggestion>
)
