package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.getOtherUser

class InboxChannelUserIdFilter(
    private val downstream: FlowCollector<List<String>>,
    private val model: InboxChatsViewModel
) : FlowCollector<List<Channel>> {
    override suspend fun emit(value: List<Channel>) {
        downstream.emit(
            value
                .mapNotNull { it.getOtherUser()?.id }
                .filterNot { model.channelCache.containsKey(it) }
        )
    }
}
