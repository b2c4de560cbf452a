package pdb.app.repo.typology

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Field names are pinned by SerializedName and Keep, so renaming properties leaves the parsed data
 * unchanged; itemCountPerPage stays null when absent.
 */
@Keep
data class ProfileGroup(
    @SerializedName("profiles") val profiles: List<TrendingProfile>,
    @SerializedName("title") val title: String,
    @SerializedName("itemCountPerPage") val itemCountPerPage: Int? = null
)
