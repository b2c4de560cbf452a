package unnamed

/** Posted on the EventBus when a coin recharge opened for a refused action ([type] is its CoinFeature key, [id] its request id) completed. */
data class CoinRechargedEvent(val type: String, val id: String)
