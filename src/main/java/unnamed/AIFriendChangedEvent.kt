package unnamed

import pdb.app.repo.ai.AIFriendBean

/**
 * Posted once the server created an AI friend: [friend] as the server holds it, and whether the
 * user may create another one ([showCreateAIFriend], null when the server didn't say).
 */
data class AIFriendChangedEvent(val friend: AIFriendBean, val showCreateAIFriend: Boolean?)
