package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Cast entry carrying only an id and a display name.
 */
@Keep
data class Cast(
    @JsonKey("id") val id: String,
    @JsonKey("name") val name: String,
)
