/*
 * Writes each typing event into the view model's typing state through updateTypingState, replacing
 * only the typing flag.
 */
package pdb.app.chat

import io.getstream.chat.android.models.TypingEvent
import pdb.app.common.UserContext
import unnamed.TypingState

class TypingEventUpdate(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(event: TypingEvent) {
        viewModel.updateTypingState {
            event.withTyping(it)
        }
    }
    // Someone other than the current user is typing
    fun TypingEvent.withTyping(state: TypingState): TypingState {
        val target = this.users.firstOrNull { !UserContext.Companion.isCurrentUser(it.id) }
        // An event with no users, or only the current user, sets typing to false.
        return state.copy(typing = target != null)
    }
}
