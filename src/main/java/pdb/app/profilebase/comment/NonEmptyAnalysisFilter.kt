package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CreateCommentEvent as CommentSendResult

/**
 * Results flagged as replies are dropped without any notice.
 */
class NonEmptyAnalysisFilter(
    private val downstream: FlowCollector<CommentSendResult>
) : FlowCollector<CommentSendResult> {
    // Passes on only results whose send info is not flagged as a reply.
    override suspend fun emit(value: CommentSendResult) {
        if (value.sendInfo.isReplyPage.not()) {
            downstream.emit(value)
        }
    }
}
