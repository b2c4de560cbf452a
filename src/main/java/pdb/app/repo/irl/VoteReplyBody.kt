/*
 * Carries a user ID, info text and an optional reply, null by default.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class VoteReplyBody(val userID: String, val info: String, val reply: String? = null)
