/*
 * Reply check read by Gson: a canReply flag with a members count, a name and a topicID.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanReplyPostData(
    @SerializedName("canReply")
    val canReply: Boolean,
    @SerializedName("members")
    val members: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("topicID")
    val topicID: String
)
