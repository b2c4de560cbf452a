/*
 * Bundles a list of boards with its paging cursor and total count.
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import pdb.app.repo.board.Board

@Keep
data class Data(
    val boards: List<Board>,
    val cursor: Cursor,
    val total: Int
)
