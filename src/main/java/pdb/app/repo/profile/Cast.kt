package pdb.app.repo.profile

import androidx.annotation.Keep
import unnamed.JsonKey

/**
 * Cast entry carrying only an id and a display name.
 */
@Keep
data class Cast(
    @JsonKey("id") val id: String,
    @JsonKey("name") val name: String,
)
