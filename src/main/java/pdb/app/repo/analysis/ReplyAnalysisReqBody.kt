/*
 * Request body holding a comment text and a nullable replyToId for the reply target.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

@Keep
data class ReplyAnalysisReqBody(
    val replyToId: String?,
    val comment: String,
)
