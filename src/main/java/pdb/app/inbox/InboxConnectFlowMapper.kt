package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxConnectFlowMapper(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Each upstream value passes through InboxChatClientEmitter before reaching the collector;
     * nothing is emitted directly.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(InboxChatClientEmitter(collector))
}
