package unnamed

import pdb.app.repo.user.UserItem

/** One online user's card: the user, and the ids of the users already liked and of those with a chat request on its way. */
data class InterestUserDetailState(
    val user: UserItem?,
    val likedUserIds: Set<String> = emptySet(),
    val requestingUserIds: Set<String> = emptySet(),
)
