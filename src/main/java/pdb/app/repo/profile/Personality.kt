package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Personality(
    @JsonKey("personality") val personality: String,
    @JsonKey("system") val system: String,
) {
}
