package unnamed

/** Posted on the EventBus after the connect preferences of a tab ("meet", "nearby", "soul") were saved. */
data class PreferenceChangedEvent(val tab: String?)
