package unnamed

/** Posted on the EventBus once the server took a follow or unfollow of the AI friend [id]. */
data class FollowEvent(val id: String, val followed: Boolean)
