package unnamed

import pdb.app.repo.user.UserItem

/**
 * Posted when the user taps a "and N others" text: the users it stands for, to be listed under
 * the title.
 */
data class UsersEvent(
    val users: List<UserItem>,
    val title: String,
)
