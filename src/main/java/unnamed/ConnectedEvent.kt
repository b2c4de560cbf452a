package unnamed

/** Posted on the EventBus when the app is connected again; the connect tab then reloads its config. */
class ConnectedEvent
