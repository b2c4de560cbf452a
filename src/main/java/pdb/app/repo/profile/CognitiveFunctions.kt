package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Dominant, auxiliary, tertiary and inferior function names, all required.
 */
@Keep
data class CognitiveFunctions(
    @JsonKey("aux") val aux: String,
    @JsonKey("dom") val dom: String,
    @JsonKey("inf") val inf: String,
    @JsonKey("tert") val tert: String,
)
