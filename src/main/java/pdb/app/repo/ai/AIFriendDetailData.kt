/*
 * Wraps the single AI friend returned for a detail view.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

@Keep
data class AIFriendDetailData(
    val communityAIFriend: AIFriendBean
)
