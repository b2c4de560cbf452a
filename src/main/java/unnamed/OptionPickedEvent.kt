package unnamed

/** Posted on the EventBus once the user's pick of a vote option has been sent. */
class OptionPickedEvent
