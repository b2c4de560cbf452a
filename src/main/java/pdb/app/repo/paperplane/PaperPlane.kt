package pdb.app.repo.paperplane

import androidx.annotation.Keep
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName as aua

@Keep
data class PaperPlane(
    @aua("audios")
    val audios: List<Audio>,
    @aua("content")
    val content: String,
    @aua("id")
    val id: String,
    @aua("images")
    val images: List<PostImage>,
    @aua("recalled")
    val recalled: Boolean,
    @aua("topic")
    val topic: Topic,
    @aua("user")
    val user: User
)
