package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One crew together with the profiles that belong to it.
 */
@Keep
data class ProfileCrew(
    @JsonKey("crew") val crew: Crew,
    @JsonKey("profiles") val profiles: List<Profile>
) {
}
