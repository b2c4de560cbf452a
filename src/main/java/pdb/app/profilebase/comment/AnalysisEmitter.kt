/*
 * Applies a comment send result to the detail screen. With no profileAnalysis the input sheet just
 * stops loading; otherwise the sheet closes, the reply count rises, and the new comment is placed
 * in the list.
 */
package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.common.track.Track
import unnamed.CommentItem
import unnamed.CreateCommentEvent as CommentSendResult

class AnalysisEmitter(
    private val fragment: CommentDetailFragment
) : FlowCollector<CommentSendResult> {
    override suspend fun emit(value: CommentSendResult) {
        value.sendInfo
        val index = value.position
        val comment = value.profileAnalysis
        if (comment == null) {
            fragment.inputSheet?.stopLoading()
            return
        }
        fragment.inputSheet?.dismissAllowingStateLoss()

        val baseCommentViewModel = fragment.viewModel
        baseCommentViewModel.increaseReplyCount()
        // A negative position, e.g. -1, puts the comment first in the list and tracks it under the
        // source item's profile, skipping tracking when there is no profile id.
        if (index < 0) {
            fragment.rvCommentsAdapter.prependItems(listOf(comment))
            fragment.scrollToReplies()
            val stateValue = fragment.viewModel.uiState.value
            val data = stateValue?.value
            val current = data as? CommentItem
            if (current != null) {
                val id = current.profileId() ?: return
                val rawContent = current.profileName() ?: ""
                val content = comment.content
                val length = content.length
                Track.trackProfileReply(id, rawContent, length)
            }
            return
        }

        val adapter = fragment.rvCommentsAdapter
        // A position of 0 or more names an existing row: the comment is attached to that item and
        // the row is rebound.
        val target = adapter.itemAt(index)
        if (target is CommentItem) {
            target.preAppendComment(comment)
        }
        adapter.notifyItemChanged(index)
    }
}
