package unnamed

/** Posted on the EventBus after a settings screen saved a change; message names what (e.g. the tab). */
data class SavedEvent(val message: String?)
