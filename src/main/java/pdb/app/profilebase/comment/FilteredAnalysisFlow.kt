/*
 * Wraps an upstream flow of send results so that each collector, through NonEmptyAnalysisFilter,
 * only sees results whose sendInfo.isReplyPage is false.
 */
package pdb.app.profilebase.comment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CreateCommentEvent as CommentSendResult

class FilteredAnalysisFlow(
    private val upstream: Flow<CommentSendResult>
) : Flow<CommentSendResult> {
    override suspend fun collect(collector: FlowCollector<CommentSendResult>) {
        upstream.collect(NonEmptyAnalysisFilter(collector))
    }
}
