/*
 * Wraps a reply-state flow so that every collection runs through VisibleReplyFilter, and only
 * states relevant to the visible fragment pass.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReplyState

class ReplyFilterFlow(
    private val source: Flow<ReplyState>,
    private val fragment: PostCommentReplyDetailFragment
) : Flow<ReplyState> {
    override suspend fun collect(collector: FlowCollector<ReplyState>) {
        source.collect(VisibleReplyFilter(collector, fragment))
    }
}
