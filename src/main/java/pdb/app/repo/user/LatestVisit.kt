package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName annotation pins the JSON key name for its property.
 */
@Keep
data class LatestVisit(
    @SerializedName("times")
    val times: Long,
    @SerializedName("user")
    val user: User,
    @SerializedName("visitDate")
    val visitDate: Long
)
