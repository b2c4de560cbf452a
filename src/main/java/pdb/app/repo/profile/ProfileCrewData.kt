/*
 * Gson-mapped response holding a Crew list and ProfileCrew results, each pairing a crew with
 * profiles.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileCrewData(
    @SerializedName("crews") val crews: List<Crew>,
    @SerializedName("results") val results: List<ProfileCrew>
) {
}
