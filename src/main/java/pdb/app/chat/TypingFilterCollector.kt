/*
 * Forwards typing events downstream only while the chat mode isn't INSTANT; the mode is read per
 * event, so a switch takes effect on the next event.
 */
package pdb.app.chat

import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMode

class TypingFilterCollector(private val downstream: FlowCollector<TypingEvent>, private val viewModel: ChatViewModel) :
    FlowCollector<TypingEvent> {
        override suspend fun emit(value: TypingEvent) {
            if (viewModel.chatMode().value != ChatMode.INSTANT) {
                downstream.emit(value)
            }
        }

    }
