/*
 * Carries the follow relation as a plain string taken from the followRelationStatus key.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FollowRelationStatus(
    @SerializedName("followRelationStatus")
    val followRelationStatus: String
)
