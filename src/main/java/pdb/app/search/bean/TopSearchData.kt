/*
 * Bundles the top search profiles, subcategories and boards. Only boards may be null, so callers
 * must check it before use.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.repo.board.Board

@Keep
data class TopSearchData(
    val profiles: List<TopSearchProfile>,
    val subcategories: List<TopSearchSubcategory>,
    val boards: List<Board>?
)
