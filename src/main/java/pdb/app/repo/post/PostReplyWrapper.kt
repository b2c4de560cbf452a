/*
 * Gson wrapper that unpacks one PostReply from the JSON key postReply.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostReplyWrapper(
    @SerializedName("postReply")
    val postReply: PostReply,
)
