/*
 * Holds a possibly null board list with its load state and an append flag.
 */
package unnamed
import pdb.app.repo.board.Board

data class BoardsState(
    val boards: List<Board>?,
    val state: LoadState = LoadState.NONE,
    val append: Boolean = false,
)
