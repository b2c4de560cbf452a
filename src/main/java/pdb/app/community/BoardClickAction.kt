/*
 * Click callback that marks a board as selected in the tab's view model and then routes to that
 * board.
 */
package pdb.app.community

import pdb.app.base.router.Router
import pdb.app.repo.board.Board
import unnamed.BoardBase

class BoardClickAction(
    private val tab: HomeCommunityTab,
    private val board: BoardBase,
) : () -> Unit {
    override fun invoke() {
        openBoard()
    }

    fun openBoard() {
        HomeCommunityTab.viewModelOf(tab).selectBoard((board as Board).id)
        Router.toBoard((board as Board).id)
    }
}
