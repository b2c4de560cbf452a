package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxFetchedChannelsFlow(
    private val upstream: Flow<List<String>>,
    private val model: InboxChatsViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(InboxFetchedChannelsCollector(collector, model))
    }
}
