package pdb.app.repo.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields, which would break the SerializedName names matching the
 * payload.
 */
@Keep
data class Case(
    @SerializedName("createDate") val createDate: Long,
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
)
