package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector

class InboxChatClientEmitter(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ChatClient> {
    override suspend fun emit(value: ChatClient) {
        downstream.emit(true)
    }
}
