/*
 * Reacts to reply state changes for comments on the detail screen. Every emission first closes any
 * open input sheet. A null value or ERROR stops there, and SUCCESS redraws the row at the given
 * position. Any other state opens a new reply sheet for that comment, and its send goes to the
 * view model's editComment.
 */
package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.wording.R
import unnamed.LoadState as RequestStatus
import unnamed.ReplyState as SheetResult
import unnamed.RichTextFormatter

class SheetResultCollector(
    private val fragment: CommentDetailFragment
) : FlowCollector<SheetResult?> {
    override suspend fun emit(value: SheetResult?) {
        fragment.inputSheet?.dismissAllowingStateLoss()
        val result = value ?: return
        if (result.loadState == RequestStatus.ERROR) {
            return
        }
        val comment = result.comment
        val index = result.position

        if (result.loadState == RequestStatus.SUCCESS) {
            fragment.rvCommentsAdapter.notifyItemChanged(index)
            return
        }

        // A reply sheet needs replies enabled and a profileId; otherwise nothing opens.
        if (!fragment.canReply) {
            return
        }
        val sendInfo = fragment.profileId ?: return

        val targetId = fragment.commentId
        val id = comment.id()
        val text = comment.content()
        val info = RichTextFormatter.toCoverNameInfo(comment)
        val chatCard = RichTextFormatter.toCoverNameInfo(comment)
        val commentFunctionList = comment.functionList()
        val sendInfo1 = SendInfo(
            sendInfo,
            targetId,
            id,
            text,
            false,
            null,
            true,
            info,
            chatCard,
            null,
            null,
            commentFunctionList
        )
        val sheet = BlockingCommentInputSheet.newInstance(
            sendInfo1
        )
        val username = comment.authorUsername()
        val hintString =
            fragment.getString(R.string.reply_to_x, username)
        // The sheet is kept on the fragment so that the next emission or send result can close it
        // or stop its loading.
        fragment.inputSheet =
            sheet.showWithHint(
                hintString,
                fragment.parentFragmentManager
            ) {
                // requireNotNull throws if the sent content is null.
                fragment.viewModel.editComment(comment, requireNotNull(it.sendInfo.content), index)
            }
    }
}
