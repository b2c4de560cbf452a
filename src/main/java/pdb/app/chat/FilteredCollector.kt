package pdb.app.chat

import kotlinx.coroutines.flow.FlowCollector
import io.getstream.chat.android.client.events.ChatEvent
import unnamed.ProviderChatType as ChatMode

internal class FilteredCollector(
    private val downstream: FlowCollector<ChatEvent>,
    private val fragment: ChatFragment
) : FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        // Mode is read fresh for every event, so a mode change takes effect on the next emission.
        val mode = fragment.viewModel.chatMode().value

        // Events are dropped while the chat is in group or instant mode.
        if (mode != ChatMode.GROUP && mode != ChatMode.INSTANT) {
            downstream.emit(value)
        }
    }
}
