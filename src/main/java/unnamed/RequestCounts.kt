package unnamed

/**
 * The counters the friends screens show, read from the badge tree: chat requests received and
 * sent, profile visitors, unread chats, and the rewards (subconscious answers and gift tokens).
 */
data class RequestCounts(
    val received: Int = 0,
    val sent: Int = 0,
    val visitor: Int = 0,
    val chats: Int = 0,
    val rewards: Int = 0,
)
