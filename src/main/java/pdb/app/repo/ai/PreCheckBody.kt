/*
 * Carries one nullable identifier for a pre-check request.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

@Keep
data class PreCheckBody(
    val communityAIFriendID: String?
)
