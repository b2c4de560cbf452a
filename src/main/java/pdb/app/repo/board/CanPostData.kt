/*
 * Gson maps the JSON "canPost" boolean into this single-field holder.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanPostData(
    @SerializedName("canPost")
    val canPost: Boolean,
)
