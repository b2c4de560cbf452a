/*
 * Obtains the default chat client from ChatManager and emits it once to the given flow collector,
 * doing nothing else.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatManager

internal class DelayedEmit {
    @JvmName("invoke")
    suspend operator fun invoke(collector: FlowCollector<ChatClient?>) {
        val initClientDefault = ChatManager.initClientDefault()
        collector.emit(initClientDefault)
    }
}
