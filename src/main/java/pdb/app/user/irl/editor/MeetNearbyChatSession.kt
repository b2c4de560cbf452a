package pdb.app.user.irl.editor

import kotlinx.coroutines.flow.update
import pdb.app.im.api.ChatInfoData
import unnamed.AnalyticsTracker
import unnamed.LoadState
import unnamed.connectChat

// Opens the chat with [userId] for the editor. Every load state reported by connectChat
// is stored as the chat-start state, and any chat info handed back is only tracked and refused.
class MeetNearbyChatSession(
    private val userId: String,
    private val model: StoryEditorViewModel,
) {
    /**
     * The third argument is passed as null, so connectChat receives no handler in that slot.
     */
    suspend fun run() {
        connectChat(
            userId,
            { setLoading(it) },
            null,
            { data -> rejectMeetNearby(data) },
        )
    }

    private fun setLoading(loadState: LoadState) {
        model.updateUiState { it.copy(startChatState = loadState) }
    }

    /**
     * Returning false refuses the chat info, and the analytics event is still recorded every time.
     */
    private fun rejectMeetNearby(data: ChatInfoData): Boolean {
        AnalyticsTracker.track("meetNearbyUserChat")
        return false
    }
}
