package unnamed

/** Posted on the EventBus to close the open music picker sheet. */
class DismissEvent
