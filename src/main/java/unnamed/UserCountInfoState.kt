/*
 * Holds visit, unread-visit and friend counts plus visitor covers, empty by default.
 */
package unnamed

import pdb.app.repo.user.UserInfo

data class UserCountInfoState(
    val visitCount: Long,
    val visitUnread: Int,
    val visitCovers: List<UserInfo?> = emptyList(),
    val friendCount: Int
)
