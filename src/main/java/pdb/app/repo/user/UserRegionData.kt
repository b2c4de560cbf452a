/*
 * Single-field wrapper matching a JSON object with a region key.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserRegionData(
    @SerializedName("region")
    val region: UserRegion,
)
