/*
 * Wraps a reply-state flow so that every collection runs through ReplyContentUpdater. On SUCCESS
 * it redraws the source comment or refreshes one list row, and it forwards every other state to
 * the collector.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.profilebase.databinding.ViewCommentReplySourceContentBinding
import unnamed.ReplyState

class ReplyContentFlow(
    private val source: Flow<ReplyState>,
    private val binding: ViewCommentReplySourceContentBinding,
    private val fragment: PostCommentReplyDetailFragment
) : Flow<ReplyState> {
    override suspend fun collect(collector: FlowCollector<ReplyState>) {
        source.collect(ReplyContentUpdater(collector, binding, fragment))
    }
}
