/*
 * Builds and collects the typing pipeline: transformLatest cancels the previous channel's typing
 * subscription on each new state, events then pass the chat-mode filter, and each one left updates
 * the typing state.
 */
package pdb.app.chat

import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import unnamed.ChatChannelState

class TypingObserver(private val state: Flow<ChatChannelState>, private val viewModel: ChatViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val collector = LatestStateCollector()
        val state = state.transformLatest<ChatChannelState, TypingEvent> { collector(this, it) }
        val f = TypingFilterFlow(state, viewModel)
        val update = TypingEventUpdate(viewModel)
        val g = f.onEach { update(it) }
        // Suspends the caller until the state flow completes or the coroutine is cancelled.
        g.collect()
    }
}
