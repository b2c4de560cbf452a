package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wrapper for the response whose reply sits under postReply.
 */
@Keep
data class PostReplyDetailData(
    @JsonName("postReply")
    val replyDetail: PostReplyDetail,
)
