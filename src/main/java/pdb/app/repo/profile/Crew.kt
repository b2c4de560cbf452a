package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Crew entry with id, name and a required description.
 */
@Keep
data class Crew(
    @JsonKey("description") val description: String,
    @JsonKey("id") val id: String,
    @JsonKey("name") val name: String,
)
