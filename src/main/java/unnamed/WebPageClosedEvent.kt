package unnamed

/** Posted when an in-app web page closes; [page] names it ("personality_h5"). */
data class WebPageClosedEvent(val page: String)
