package unnamed

/**
 * What the app posts on its event bus and lists in its feeds: events and feed entries implement
 * it, so that a subscriber can take them all under one type.
 */
interface FeedItem {
    /** The IRL feed entries' id, by which the feed finds and dedups them; events have none. */
    val id: String get() = ""

    /** When the item was made; by default the time of the call. */
    fun createTime(): Long = System.currentTimeMillis()
}
