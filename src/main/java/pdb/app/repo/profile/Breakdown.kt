package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Count paired with a personality within one typing system.
 */
@Keep
data class Breakdown(
    @JsonKey("count") val count: Int,
    @JsonKey("personality") val personality: String,
    @JsonKey("system") val system: String,
)
