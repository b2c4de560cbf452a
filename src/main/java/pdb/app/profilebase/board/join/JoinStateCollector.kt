/*
 * Turns each join load state into an action on the sheet. Success tracks a board view and
 * dismisses the sheet, loading shows the indicator, and any other state hides it.
 */
package pdb.app.profilebase.board.join

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.track.Track
import unnamed.LoadState

class JoinStateCollector(private val boardId: String, private val sheet: JoinBoardSheet) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        when (value) {
            LoadState.SUCCESS -> {
                // A missing name argument is tracked as an empty string.
                val name = sheet.arguments?.getString("name") ?: ""
                Track.trackBoardView(boardId, name)
                sheet.dismiss()
            }

            LoadState.LOADING -> sheet.showLoading()
            else -> sheet.hideLoading()
        }
    }

}
