/*
 * Permission data read by Gson: canPost, canPostImage and canPostAudio flags, plus a placeholder
 * string.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanMakePostData(
    @SerializedName("canPost")
    val canPost: Boolean,
    @SerializedName("placeholder")
    val placeholder: String,
    @SerializedName("canPostImage")
    val canPostImage: Boolean,
    @SerializedName("canPostAudio")
    val canPostAudio: Boolean
)
