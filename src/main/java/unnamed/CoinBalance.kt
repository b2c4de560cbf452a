package unnamed

/** The user center's coin balance, as the user's session last loaded it (0 until then). */
data class CoinBalance(val balance: Int = 0)
