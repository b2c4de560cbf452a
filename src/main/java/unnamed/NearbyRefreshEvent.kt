package unnamed

/** Posted on [EventBus] to have the nearby list reload from its first page. */
object NearbyRefreshEvent
