package unnamed

import pdb.app.repo.board.Board

/** One board found for a keyword (view type 9). */
data class TopBoard(val board: Board) : TopCell {
    override val viewType: Int get() = 9
}
