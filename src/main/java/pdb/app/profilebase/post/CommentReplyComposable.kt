package pdb.app.profilebase.post

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BottomActions
import unnamed.BottomActionsState
import pdb.app.common.R as CommonR

/**
 * The action row under the reply that the reply sheet ([PostCommentReplyDetailFragment]) shows,
 * from [uiState]. A vote, down vote or comment tap reaches [listener] as a click on a view of that
 * control's id (ivVote, ivDownVote, tvCommentContent), so the sheet's onClick handles it; the
 * sheet handles no award, save or share of the reply.
 */
@Composable
internal fun CommentReplyComposable(uiState: BottomActionsState, listener: View.OnClickListener) {
    val context = LocalContext.current
    val click = { id: Int -> listener.onClick(View(context).apply { this.id = id }) }
    BottomActions(uiState, { click(R.id.ivVote) }, { click(CommonR.id.ivDownVote) }, { click(R.id.tvCommentContent) }, {}, {}, {})
}
