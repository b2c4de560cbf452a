package unnamed

/**
 * Tracking data collected for a target user.
 */
data class TrackInfo(
    val photo_count: Int,
    val bio_length: Int,
    val card_count: Int,
    val moment_count: Int,
    val duration: Float,
    val target_user_id: String,
    val reacted: Int = 0,
    val startTimestamp: Long = System.currentTimeMillis(),
    val has_scrolled: Int = 0
)
