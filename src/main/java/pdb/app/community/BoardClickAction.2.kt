package pdb.app.community

import pdb.app.base.router.Router

private data class BoardClickAction(
    private val compose: HomeCommunityTabCompose,
    private val board: BoardItem
) : () -> Unit {
    override fun invoke() = onBoardClick()

    /**
     * Reports the board click to the view model before routing; both casts throw if the item is
     * not a BoardState.
     */
    private fun onBoardClick() {
        compose.viewModel.onBoardClicked((board as BoardState).id)
        Router.toBoard((board as BoardState).id)
    }
}
