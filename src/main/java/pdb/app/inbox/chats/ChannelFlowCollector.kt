/*
 * Emits one value per call: the result of initialising the default chat client.
 */
package pdb.app.inbox.chats

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatManager

class ChannelFlowCollector {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = ChatManager.initClientDefault()
        collector.emit(result)
    }
}
