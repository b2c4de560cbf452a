package unnamed

import pdb.app.repo.user.UserItem

/** Posted on the event bus when a group member was picked for the screen that asked under [key]. */
data class SelectMemberResult(val key: String, val member: UserItem)
