/*
 * Groups a count, a Cursor and a list of SearchUser results.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

@Keep
data class SearchUserData(
    val count: Int,
    val cursor: Cursor,
    val results: List<SearchUser>
)
