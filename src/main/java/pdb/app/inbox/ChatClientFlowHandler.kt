/*
 * Serves as the transformLatest step that turns a chat client into its connection states,
 * forwarding every state the client's connection-state flow emits.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ChatClientFlowHandler : suspend (FlowCollector<ConnectionState>, ChatClient) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<ConnectionState>, it: ChatClient) {
        collector.emitAll(it.clientState.connectionState)
    }
}
