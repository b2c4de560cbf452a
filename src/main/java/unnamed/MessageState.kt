package unnamed

import unnamed.LoadState as LoadState3

// Per-message UI state

data class MessageState(
    val translateState: LoadState3 = LoadState3.NONE,
    val translateShowCoin: Boolean = false,
    val translateCoin: Int = 5,
)
