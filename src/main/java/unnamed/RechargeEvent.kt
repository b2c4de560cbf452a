package unnamed

/** A coin recharge opened for a refused action: its scene ([CoinFeature] key), message and message type. */
data class RechargeEvent(val sceneKey: String, val msgId: String, val messageType: String)
