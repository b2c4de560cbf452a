package unnamed

/** Posted on the EventBus when screens should reload what they show. */
class RefreshEvent
