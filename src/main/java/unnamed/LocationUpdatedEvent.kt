package unnamed

/** Posted on the EventBus once the user's region was updated from the device's location. */
class LocationUpdatedEvent
