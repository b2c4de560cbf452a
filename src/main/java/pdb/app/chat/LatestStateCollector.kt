/*
 * Re-emits all typing events of one channel state into the given collector, suspending until that
 * flow ends or is cancelled.
 */
package pdb.app.chat

import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.ChatChannelState

class LatestStateCollector {
    suspend operator fun invoke(
        it: FlowCollector<TypingEvent>,
        latestState: ChatChannelState
    ) {
        it.emitAll(latestState.typingEvents())
    }
}
