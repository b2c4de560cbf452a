/*
 * Opens a reply input sheet, prefilled from the state's comment, for each reply state it collects.
 * The sheet's send callback passes the result, comment and position back to the fragment's view
 * model. The shown dialog is stored in inputSheet, so the collect job can dismiss it when the next
 * state arrives.
 */
package pdb.app.profilebase.post

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.audios.Audio
import pdb.app.repo.audios.AudioInfo
import pdb.app.repo.community.CommunityPost
import pdb.app.wording.R
import unnamed.CommentItem
import unnamed.ReplyState
import unnamed.SendResult

class ReplySheetPresenter(
    private val fragment: PostCommentReplyDetailFragment
) : FlowCollector<ReplyState> {
    override suspend fun emit(value: ReplyState) = fragment.showReplySheet(value)

    private fun PostCommentReplyDetailFragment.showReplySheet(m: ReplyState) {
        val comment = m.comment
        val index = m.position
        val boardId = boardId
        val postId = postId
        val commentId = comment.id()
        val content = comment.content()
        val referId = comment.referId()
        // Images and audios stay null unless the comment is a CommunityPost. Each audio becomes an
        // AudioInfo with a parsed Uri and a Float duration.
        val images = (comment as? CommunityPost)?.postImages()?.filterIsInstance<android.os.Parcelable>()
        val audios = (comment as? CommunityPost)?.audios()?.filterIsInstance<Audio>()?.map {
            AudioInfo(Uri.parse(it.url), it.duration.toFloat(), it.metadata)
        }
        val flags = comment.functionList()
        val info = SendInfo(
            boardId, postId, commentId, content, true, referId, true,
            images = images, audioMetadata = audios, functionList = flags
        )
        // Audio posting is enabled only when the board's flag is true. A non-CommunityPost comment
        // or a null board gives false.
        val isBoardPostAudio = (comment as? CommunityPost)?.board()?.canPostAudio == true
        val sheet = BlockingCommentInputSheet.newInstance(info, true, isBoardPostAudio)
        val hint = getString(R.string.reply_to_x, comment.authorUsername())
        val dialog = sheet.showWithHint(hint, parentFragmentManager) {
            submitReply(comment, index, it)
        }
        // This dialog is kept so the collect job can dismiss it before the next sheet opens.
        inputSheet = dialog
    }

    private companion object {
        /**
         * The sheet's send callback calls this, passing the original comment and list position
         * along with the result.
         */
        fun PostCommentReplyDetailFragment.submitReply(
            comment: CommentItem,
            index: Int,
            it: SendResult
        ) = viewModel.updateReply(comment, it, index)
    }
}
