/*
 * Board search payload: a count, a Cursor and the Board results.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import pdb.app.repo.board.Board

@Keep
data class SearchBoardData(
    val count: Int,
    val cursor: Cursor,
    val results: List<Board>
)
