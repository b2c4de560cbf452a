package unnamed

/** Posted on the [EventBus] when the check-in card or sheet has closed. */
object CheckInExcitationClosed : FeedItem
