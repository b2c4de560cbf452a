package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each field maps explicitly to its JSON key via JsonField.
 */
@Keep
data class RegionWordingConfig(
    @JsonField("country")
    val country: String,
    @JsonField("regionCode")
    val regionCode: String,
    @JsonField("wording")
    val wording: String
)
