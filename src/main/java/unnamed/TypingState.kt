package unnamed

/** Whether someone other than the user is typing in the open chat. */
data class TypingState(
    val typing: Boolean = false,
)
