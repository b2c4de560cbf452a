/*
 * Wraps an upstream flow so that each item, passed through InboxEmitTrueEmitter, reaches the
 * collector as true.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxEmitTrueFlowMapper(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(InboxEmitTrueEmitter(collector))
}
