package unnamed

import pdb.app.repo.common.HappyBubble

/** A happy bubble refused for lack of coins, kept until the recharge opened for [requestId] reports back. */
data class PendingBubble(val requestId: String, val bubble: HappyBubble, val message: String)
