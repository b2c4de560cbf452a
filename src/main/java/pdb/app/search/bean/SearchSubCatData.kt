/*
 * One page of subcategory search results, with a count and a paging cursor.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class SearchSubCatData(
	val count: Int,
	val cursor: Cursor,
	val results: List<SearchSubCat>
)
