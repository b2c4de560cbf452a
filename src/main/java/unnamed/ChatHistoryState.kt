package unnamed

import pdb.app.im.api.InstantChatHistory
import pdb.app.repo.user.User

/**
 * The instant chat history screen: the users the user was matched with ([histories], as loaded
 * so far), the user picked to write to ([selectedUser]) and the users written to ([repliedIds]).
 */
data class ChatHistoryState(
    val historyLoad: LoadState = LoadState.NONE,
    val histories: List<InstantChatHistory> = emptyList(),
    val selectedUser: User? = null,
    val replyState: LoadState = LoadState.NONE,
    val repliedIds: Set<String> = emptySet(),
)
