/*
 * Wraps a nullable post, an optional prompt and a moment read from the userMoment key.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.repo.user.Moment
import com.google.gson.annotations.SerializedName

@Keep
data class PostData(
    @SerializedName("post")
    val post: Post?,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("userMoment")
    val moment: Moment? = null
)
