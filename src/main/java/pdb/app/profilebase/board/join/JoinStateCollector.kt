package pdb.app.profilebase.board.join

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.track.Track
import unnamed.LoadState as LoadState3

/**
 * Maps join progress onto the sheet: loading shows the spinner, success tracks the view and closes
 * the sheet.
 */
class JoinStateCollector(private val boardId: String, private val sheet: JoinBoardSheet) : FlowCollector<LoadState3> {
    override suspend fun emit(value: LoadState3) {
        when (value) {
            LoadState3.SUCCESS -> {
                // The name falls back to an empty string when the argument is missing.
                val name = sheet.arguments?.getString("name") ?: ""
                Track.trackBoardView(boardId, name)
                sheet.dismiss()
            }

            LoadState3.LOADING -> sheet.showLoading()
            else -> sheet.hideLoading()
        }
    }

}
