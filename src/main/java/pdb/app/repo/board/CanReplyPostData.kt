/*
 * Reply-permission answer holding a canReply flag plus a member count, name and topicID, each
 * parsed by Gson from JSON fields of the same names.
 */
package pdb.app.repo.board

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
    val topicID: String,
)
