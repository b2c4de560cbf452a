package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each JsonField annotation pins the JSON key name for its property.
 */
@Keep
data class LatestVisit(
    @JsonField("times")
    val times: Long,
    @JsonField("user")
    val user: User,
    @JsonField("visitDate")
    val visitDate: Long
)
