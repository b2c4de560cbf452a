package unnamed

import android.os.SystemClock

import pdb.app.profilebase.comment.SendInfo

data class CreateCommentEvent(
    val sendInfo: SendInfo,
    val position: Int,
    val iComment: CommentItem? = null,
    val timestamp: Long = SystemClock.uptimeMillis()
) : BoardEvent()
