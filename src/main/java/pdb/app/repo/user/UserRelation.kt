/*
 * Carries two relation status strings, which Gson fills from the JSON keys of the same names.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserRelation(
    @SerializedName("relationStatus")
    val relationStatus: String,
    @SerializedName("blockRelationStatus")
    val blockRelationStatus: String,
)
