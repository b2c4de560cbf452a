/*
 * Renders a single board card in Compose, hosted in a classic View. Callers update the card by
 * assigning state.value, and Content reads that value on each composition. Nothing is drawn while
 * the board is null, and tapping the card routes to that board's id.
 */
package pdb.app.search.result.top

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import pdb.app.base.router.Router
import pdb.app.repo.board.Board
import pdb.app.wording.R
import unnamed.BoardCard
import unnamed.BoardUiState
import unnamed.formatCount

class BoardSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Because this is Compose state, assigning a new BoardUiState recomposes Content.
     */
    private val stateHolder = mutableStateOf(BoardUiState())

    val state: MutableState<BoardUiState>
        get() = stateHolder

    private fun openBoard(board: Board) {
        Router.toBoard(board.id)
    }

    @Composable
    override fun Content() {
        val uiState = state.value
        val board = uiState.board
        // The flag field decides whether the card's tip is shown.
        val loading = uiState.flag
        if (board != null) {
            BoardCard(
                imageUrl = board.coverUrl() ?: "",
                name = board.name(),
                memberCount = stringResource(R.string.board_member_count, formatCount(board.memberCount())),
                desc = board.desc(),
                showTip = loading,
                click = { openBoard(board) }
            )
        }
    }
}
