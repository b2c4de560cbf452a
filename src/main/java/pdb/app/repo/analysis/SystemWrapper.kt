package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Holds the voting systems listed under the "systems" key.
 */
@Keep
data class SystemWrapper(
    @JsonKey("systems") val systems: List<VoteSystemConfigData>,
)
