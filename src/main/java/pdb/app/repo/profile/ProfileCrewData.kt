package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Lists every crew, plus results that group profiles under each crew.
 */
@Keep
data class ProfileCrewData(
    @JsonKey("crews") val crews: List<Crew>,
    @JsonKey("results") val results: List<ProfileCrew>
) {
}
