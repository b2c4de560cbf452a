package unnamed

import pdb.app.repo.user.UserItem

/** Posted on the EventBus when a user or AI friend was picked from the follow list opened to pick one. */
data class MentionPickedEvent(val target: UserItem)
