package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.ChannelExtraInfo

class InboxFetchedChannelsFlow(
    private val upstream: Flow<List<String>>,
    private val model: InboxChatsViewModel
) : Flow<Map<String, ChannelExtraInfo>> {
    override suspend fun collect(collector: FlowCollector<Map<String, ChannelExtraInfo>>) {
        upstream.collect(InboxFetchedChannelsCollector(collector, model))
    }
}
