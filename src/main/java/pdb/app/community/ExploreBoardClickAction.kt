/*
 * A no-argument click callback that opens the explore board through Router.
 */
package pdb.app.community

import pdb.app.base.router.Router

private object ExploreBoardClickAction : () -> Unit {
    override fun invoke() = onExploreClick()

    private fun onExploreClick() {
        Router.toExploreBoard()
    }
}
