package pdb.app.repo.typology

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Kept so the "titles" key still maps after shrinking.
 */
@Keep
data class TrendingProfilesData(
    @JsonKey("titles")
    val titles: List<ProfileGroup>
)
