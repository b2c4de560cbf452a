/*
 * Pairs a user with a time value; isSent is nullable and defaults to false.
 */
package pdb.app.im.api

import androidx.annotation.Keep
import pdb.app.repo.user.User

@Keep
data class InstantChatHistory(
    val user: User,
    val time: Long,
    val isSent: Boolean? = false
)
