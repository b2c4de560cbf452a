package unnamed

/**
 * Posted after the signed-in user's relation to [userId] changed (a follow or unfollow answered by
 * the server): open user lists update that user's follow state. [position] is the row the change
 * was made from, a hint for the list that made it (-1 when none).
 */
class RelationEvent(val userId: String, val relationState: String, val position: Int = -1)
