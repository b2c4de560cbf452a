/*
 * Adapts a flow of ChatClient values into a Boolean flow: collecting it collects upstream through
 * an InboxChatClientEmitter that wraps the downstream collector.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxConnectFlowMapper(private val upstream: Flow<ChatClient>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(InboxChatClientEmitter(collector))
}
