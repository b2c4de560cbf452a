package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxChannelUserIdFlow(
    private val upstream: Flow<List<Channel>>,
    private val model: InboxChatsViewModel
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(InboxChannelUserIdFilter(collector, model))
    }
}
