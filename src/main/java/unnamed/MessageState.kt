package unnamed


// Per-message UI state

data class MessageState(
    val translateState: LoadState = LoadState.NONE,
    val translateShowCoin: Boolean = false,
    val translateCoin: Int = 5,
)
