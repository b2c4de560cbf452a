package unnamed

/** Posted after the user blocked [userId]: open lists drop that user's content. */
class UserBlockedEvent(private val userId: String) : FeedItem {
    fun userId(): String = userId
}
