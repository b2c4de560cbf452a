package pdb.app.repo.analysis

import androidx.annotation.Keep
import unnamed.JsonKey

/**
 * Holds the voting systems listed under the "systems" key.
 */
@Keep
data class SystemWrapper(
    @JsonKey("systems") val systems: List<VoteSystemConfigData>,
)
