/*
 * Wraps a CreateCommentEvent flow and passes events on in upstream order. Events whose send info
 * comes from a reply page are dropped.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CreateCommentEvent

internal class LoadingFilterFlow(
    private val upstream: Flow<CreateCommentEvent>,
) : Flow<CreateCommentEvent> {
    override suspend fun collect(collector: FlowCollector<CreateCommentEvent>) {
        upstream.collect {
            if (!it.sendInfo.isReplyPage) {
                collector.emit(it)
            }
        }
    }
}
