package unnamed

/**
 * Posted once a reply to post [resourceId] of board [fromId] was sent and the server took it.
 */
data class ReplySentEvent(val fromId: String, val resourceId: String) : BoardEvent()
