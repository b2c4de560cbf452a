package unnamed

/**
 * The coin event on the [EventBus]: the user's coins changed (bought or granted), so a coin spend
 * that failed for want of coins can be tried again.
 */
data class CoinFeedItem(val balance: Long? = null) : FeedItem
