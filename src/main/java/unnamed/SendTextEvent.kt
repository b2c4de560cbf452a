package unnamed

/** Asks the open chat to send [text] as the user's message (posted on the [EventBus]). */
data class SendTextEvent(val text: String)
