/*
 * Pairs a user ID with a message text in one body.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class InstantChatMsgBody(
    val userID: String,
    val message: String,
)
