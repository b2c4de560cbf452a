/*
 * One page of subcategory results with its count and a Cursor, wrapped by TopSearchSubCatResult.
 */
package pdb.app.search.bean

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

@Keep
data class TopSearchSubCatData(
    val count: Int,
    val cursor: Cursor,
    val results: List<TopSearchSubCat>
)
