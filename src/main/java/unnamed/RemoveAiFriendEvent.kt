package unnamed

/** Posted on the EventBus when an AI friend (by [id]) was deleted. */
data class RemoveAiFriendEvent(val id: String)
