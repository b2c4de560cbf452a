package unnamed

/** A post or reply that can be awarded, voted and commented on: the feed's [CommentItem]. */
typealias AwardablePost = CommentItem
