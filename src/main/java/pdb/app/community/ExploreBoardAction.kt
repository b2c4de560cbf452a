/*
 * Stateless click callback that routes to the explore-board screen; the companion exposes a single
 * shared instance.
 */
package pdb.app.community

import pdb.app.base.router.Router

class ExploreBoardAction : () -> Unit {

    override fun invoke() {
        openExploreBoard()
    }

    fun openExploreBoard() {
        Router.toExploreBoard()
    }

    companion object {
        val instance = ExploreBoardAction()
    }
}
