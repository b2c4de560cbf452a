package pdb.app.profilebase.post

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.community.CommunityPost
import unnamed.ReplyState

/**
 * Passes states of a referenced feed while the fragment is visible, or states
 * of the fragment's own source comment.
 */
class VisibleReplyFilter(
    private val downstream: FlowCollector<ReplyState>,
    private val fragment: PostCommentReplyDetailFragment
) : FlowCollector<ReplyState> {
    override suspend fun emit(value: ReplyState) {
        val isVisible = fragment.isVisible
        // Needs a non-empty referFeedId and a visible fragment; a null or empty id never passes
        // this branch.
        val isValid = isVisible && (value.comment as? CommunityPost)
            ?.referFeedId()?.isNotEmpty() == true
        // && binds tighter than ||, so a negative position with the fragment's own comment id
        // passes even when the fragment is hidden.
        if (isValid || value.position < 0 &&
            value.comment.id() == fragment.comment?.id()
        ) {
            downstream.emit(value)
        }
    }
}
