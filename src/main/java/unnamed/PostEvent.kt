package unnamed

/**
 * Posted when a post (rid null) or a reply (rid set, overlayId the feed it answers) of board bid
 * and post pid was deleted; pos is its row, -1 when the caller gives none.
 */
data class PostEvent(
    val bid: String,
    val pid: String,
    val overlayId: String? = null,
    val rid: String? = null,
    val pos: Int = -1,
) : BoardEvent()
