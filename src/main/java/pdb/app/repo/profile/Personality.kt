package pdb.app.repo.profile

import androidx.annotation.Keep
import unnamed.JsonKey

@Keep
data class Personality(
    @JsonKey("personality") val personality: String,
    @JsonKey("system") val system: String,
) {
}
