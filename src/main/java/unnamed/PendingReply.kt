package unnamed

/**
 * A reply refused for want of coins, kept while the recharge it opened (request [id], feature key
 * [type]) runs, so that it can be sent again once the coins are there.
 */
data class PendingReply(
    val id: String,
    val profileStory: ProfileStory,
    val content: String,
    val currentPosition: Int,
    val type: String,
)
