/*
 * Wraps one AI friend together with an optional flag for showing creation.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

@Keep
data class AIFriendData(
    val communityAIFriend: AIFriendBean,
    val showCreateAIFriend: Boolean? = null
)
