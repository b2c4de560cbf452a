/*
 * Models one paper plane parsed by Gson: text content, id, a recalled flag and a Topic, with
 * nested Audio, PostImage and User objects filled from the same JSON.
 */
package pdb.app.repo.paperplane

import androidx.annotation.Keep
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName

@Keep
data class PaperPlane(
    @SerializedName("audios")
    val audios: List<Audio>,
    @SerializedName("content")
    val content: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("images")
    val images: List<PostImage>,
    @SerializedName("recalled")
    val recalled: Boolean,
    @SerializedName("topic")
    val topic: Topic,
    @SerializedName("user")
    val user: User
)
