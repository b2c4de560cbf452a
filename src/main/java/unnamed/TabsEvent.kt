package unnamed

/** Posted on the EventBus when the discover entrances (tabs) should be loaded again. */
class TabsEvent
