/*
 * Wraps a chat event flow so that each collection passes events through a FilteredCollector, which
 * forwards them only while the chat mode is neither group nor instant.
 */
package pdb.app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.getstream.chat.android.client.events.ChatEvent

internal class FilteredFlow(private val source: Flow<ChatEvent>, private val fragment: ChatFragment) : Flow<ChatEvent> {
    override suspend fun collect(collector: FlowCollector<ChatEvent>) {
        source.collect(FilteredCollector(collector, fragment))
    }
}
