package pdb.app.network

import androidx.annotation.Keep
import unnamed.JsonField

/**
 * Kept so the JSON key mapping survives shrinking of this class.
 */
@Keep
data class PronounsConfig(
    @JsonField("pronouns") val pronouns: List<String>
)
