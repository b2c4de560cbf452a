/*
 * Holds the trending profile groups, read from the JSON key titles.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrendingProfilesData(
    @SerializedName("titles")
    val titles: List<ProfileGroup>
)
