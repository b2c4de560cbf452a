/*
 * Groups one Crew with a list of Profile entries, read from JSON.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileCrew(
    @SerializedName("crew") val crew: Crew,
    @SerializedName("profiles") val profiles: List<Profile>
) {
}
