package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Wrapper for the response whose reply sits under postReply.
 */
@Keep
data class PostReplyDetailData(
    @JsonName("postReply")
    val replyDetail: PostReplyDetail,
)
