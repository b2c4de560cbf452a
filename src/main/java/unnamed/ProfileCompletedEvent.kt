package unnamed

/** Posted on the EventBus when the user completed their profile. */
object ProfileCompletedEvent
