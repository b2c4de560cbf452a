package unnamed

import android.content.Context
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.wording.R as WordingR

/**
 * Whether the user may post in the board now: only a member may (join state 2). A banned user, a
 * pending application or a user who hasn't joined is told why and gets false. [from] names the
 * place that asked ("join_to_post").
 */
fun canPostInBoard(board: BoardState, context: Context, from: String): Boolean {
    val message = when {
        board.isBanned() -> WordingR.string.board_can_not_reply_of_banned
        board.joinState() == 2 -> return true
        board.joinState() == 1 -> WordingR.string.board_can_not_reply_of_join_pending
        else -> WordingR.string.join_board_to_reply
    }
    AppToast.showToast(context.getString(message))
    return false
}
