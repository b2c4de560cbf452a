package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Reads "commentId", or "postID" as an alternate key.
 */
@Keep
data class PostId(
    @JsonKey(value = "commentId", alternate = ["postID"])
    val commentId: String
)
