/*
 * Wraps a reply-state flow so that every collection runs through NonErrorFilter, and ERROR states
 * never reach the collector.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReplyState

class NonErrorFlow(
    private val source: Flow<ReplyState>
) : Flow<ReplyState> {
    override suspend fun collect(collector: FlowCollector<ReplyState>) {
        source.collect(NonErrorFilter(collector))
    }
}
