/*
 * Wraps a single reply found under the postReply key.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostReplyDetailData(
    @SerializedName("postReply")
    val replyDetail: PostReplyDetail,
)
