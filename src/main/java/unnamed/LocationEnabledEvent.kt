package unnamed

/** Posted on the EventBus after the user turned location on and the region was updated from it. */
class LocationEnabledEvent
