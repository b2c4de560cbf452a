/*
 * Collector adapter that casts each upstream value to ChatClient and forwards true; any other
 * value, null included, makes the cast throw.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector

class InboxEmitTrueEmitter(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as ChatClient
        collector.emit(true)
    }
}
