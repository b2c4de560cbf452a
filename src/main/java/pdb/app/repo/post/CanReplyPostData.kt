package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Reply permission plus the topic's member count, name and id.
 */
@Keep
data class CanReplyPostData(
    @JsonKey("canReply")
    val canReply: Boolean,
    @JsonKey("members")
    val members: Int,
    @JsonKey("name")
    val name: String,
    @JsonKey("topicID")
    val topicID: String
)
