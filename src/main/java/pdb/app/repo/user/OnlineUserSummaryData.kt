/*
 * Summarizes online users with a total, a type string, untyped behaviors and a bubble.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.common.HappyBubble

/**
 * total is stored apart from users, so it need not match the list size.
 */
@Keep
data class OnlineUserSummaryData(
    val behaviors: List<Any>?,
    val total: Int,
    val type: String,
    val users: List<User>,
    val bubble: HappyBubble?,
)
