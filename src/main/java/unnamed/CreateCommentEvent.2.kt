package unnamed

import android.os.SystemClock
import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.analysis.ProfileAnalysis

/**
 * The timestamp defaults to uptime, so two equal sends still differ.
 */
data class CreateCommentEvent(
    val sendInfo: SendInfo,
    val position: Int,
    val profileAnalysis: ProfileAnalysis? = null,
    val timestamp: Long = SystemClock.uptimeMillis(),
)
