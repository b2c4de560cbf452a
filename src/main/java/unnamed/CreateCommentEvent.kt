/*
 * Board event describing a comment being sent at a list position.
 */
package unnamed

import android.os.SystemClock

import pdb.app.profilebase.comment.SendInfo
import pdb.app.repo.analysis.ProfileAnalysis

/**
 * The default timestamp is uptime at construction, so otherwise identical events usually compare
 * unequal.
 */
data class CreateCommentEvent(
    val sendInfo: SendInfo,
    val position: Int,
    val iComment: CommentItem? = null,
    val profileAnalysis: ProfileAnalysis? = null,
    val timestamp: Long = SystemClock.uptimeMillis()
) : BoardEvent()
