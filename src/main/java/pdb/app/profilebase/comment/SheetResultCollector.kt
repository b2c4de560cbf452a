package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.wording.R
import unnamed.RequestStatus
import unnamed.SheetResult
import unnamed.toCoverNameInfo

class SheetResultCollector(
    private val fragment: CommentDetailFragment
) : FlowCollector<SheetResult?> {
    override suspend fun emit(value: SheetResult?) {
        // The sheet is dismissed for every value, null included, before any check.
        fragment.inputSheet?.dismissSheet()
        val result = value ?: return
        if (result.status == RequestStatus.ERROR) {
            return
        }
        val comment = result.comment
        val index = result.position

        // On SUCCESS only the row at that position is redrawn; ERROR has already returned.
        if (result.status == RequestStatus.SUCCESS) {
            fragment.adapter.notifyItemChanged(index)
            return
        }

        // Any status other than ERROR or SUCCESS opens a reply sheet, and only when replies are
        // allowed and a source id exists.
        if (!fragment.canReply) {
            return
        }
        val sendInfo = fragment.sourceId ?: return

        val targetId = fragment.targetId
        val id = comment.id()
        val text = comment.content()
        val info = comment.toCoverNameInfo()
        // info and chatCard come from the same conversion, so both arguments carry equal values.
        val chatCard = comment.toCoverNameInfo()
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
        fragment.inputSheet =
            sheet.showWithHint(
                hintString,
                fragment.parentFragmentManager
            ) {
                // requireNotNull throws if the sheet hands back no content. The captured index
                // ties the reply to the row it was started from.
                fragment.viewModel.sendReply(comment, requireNotNull(it.sendInfo.content), index)
            }
    }
}
