package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keep stops shrinking from renaming fields, which would break the JsonKey names matching the
 * payload.
 */
@Keep
data class Case(
    @JsonKey("createDate") val createDate: Long,
    @JsonKey("description") val description: String,
    @JsonKey("id") val id: String,
)
