package unnamed

/** The signed-in user's coin balance. */
data class CoinState(val count: Int = 0)
