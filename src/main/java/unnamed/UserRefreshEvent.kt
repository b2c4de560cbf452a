package unnamed

/** Posted on the EventBus when what a user's screens show (by [userId]) changed and is to reload. */
data class UserRefreshEvent(val userId: String)
