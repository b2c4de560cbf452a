package pdb.app.repo.typology

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Field names are pinned by JsonField and Keep, so renaming properties leaves the parsed data
 * unchanged; itemCountPerPage stays null when absent.
 */
@Keep
data class ProfileGroup(
    @JsonField("profiles") val profiles: List<TrendingProfile>,
    @JsonField("title") val title: String,
    @JsonField("itemCountPerPage") val itemCountPerPage: Int? = null
)
