package unnamed

/** Posted on the [EventBus] when the server has taken a report of the content [sourceType]/[sourceId]. */
data class SourceReportedEvent(val sourceType: String, val sourceId: String) : FeedItem
