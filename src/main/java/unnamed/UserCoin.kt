/*
 * Holds a user's coin count and gift tokens, which default to zero.
 */
package unnamed

data class UserCoin(
    val coins: Int,
    val giftTokens: Int = 0
)
