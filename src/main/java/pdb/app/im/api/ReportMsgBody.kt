/*
 * Names a target user and message ID, plus a reason that has a default.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class ReportMsgBody(
    val targetUserID:String,
    val messageID:String,
    val reason:String=""
)
