/*
 * Gson maps the JSON "canEdit" boolean into this single-field holder.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CanEditData(
    @SerializedName("canEdit")
    val canEdit: Boolean,
)
