package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Flags tell whether a post, image or audio may be attached.
 */
@Keep
data class CanMakePostData(
    @JsonKey("canPost")
    val canPost: Boolean,
    @JsonKey("placeholder")
    val placeholder: String,
    @JsonKey("canPostImage")
    val canPostImage: Boolean,
    @JsonKey("canPostAudio")
    val canPostAudio: Boolean
)
