package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.JsonKey

/**
 * Reads "commentId", or "postID" as an alternate key.
 */
@Keep
data class PostId(
    @JsonKey(value = "commentId", alternate = ["postID"])
    val commentId: String
)
