package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.repo.user.Moment
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Post may be absent; prompt and moment default to null when missing.
 */
@Keep
data class PostData(
    @JsonKey("post")
    val post: Post?,
    @JsonKey("prompt")
    val prompt: String? = null,
    @JsonKey("userMoment")
    val moment: Moment? = null
)
