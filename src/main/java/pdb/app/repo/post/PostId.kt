/*
 * Holds one id, which Gson fills from either the commentId key or the postID key.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostId(
    @SerializedName(value = "commentId", alternate = ["postID"])
    val commentId: String
)
