/*
 * Wraps an upstream typing-event flow so each collection runs through a new TypingFilterCollector,
 * dropping events while the chat mode is INSTANT.
 */
package pdb.app.chat

import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypingFilterFlow(private val upstream: Flow<TypingEvent>, private val viewModel: ChatViewModel) :
    Flow<TypingEvent> {
        override suspend fun collect(collector: FlowCollector<TypingEvent>) {
            upstream.collect(TypingFilterCollector(collector, viewModel))
        }
    }
