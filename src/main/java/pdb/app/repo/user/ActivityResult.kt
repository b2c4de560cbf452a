/*
 * Wraps the list of Activity entries decoded from the activities key.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityResult(
    @SerializedName("activities") val activities: List<Activity>,
)
