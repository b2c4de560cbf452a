/*
 * Request body with comment text, a nullable reply-target comment ID, and optional media lists.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class PostReplyReqBody(
    val replyToCommentID: String?,
    val comment: String,
    val images: List<String>? = null,
    val audios: List<String>? = null,
) : ReqBody
