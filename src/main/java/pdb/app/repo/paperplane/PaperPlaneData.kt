/*
 * Wraps a single PaperPlane under the JSON key paperPlane for Gson parsing.
 */
package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaperPlaneData(
    @SerializedName("paperPlane")
    val paperPlane: PaperPlane
)
