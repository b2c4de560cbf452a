package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field maps explicitly to its JSON key via SerializedName.
 */
@Keep
data class RegionWordingConfig(
    @SerializedName("country")
    val country: String,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("wording")
    val wording: String
)
