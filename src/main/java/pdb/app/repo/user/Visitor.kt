/*
 * Describes one visitor as the user, an optional visit count and date, and pro and date flags.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * mbtiWithRelation is the only var, so it can be set after parsing.
 */
@Keep
data class Visitor(
    @SerializedName("user")
    val user: User,
    @SerializedName("times")
    val visitTimes: Long?,
    @SerializedName("visitDate")
    val visitDate: Long?,
    var mbtiWithRelation: String? = null,
    val isPro: Boolean = false,
    val isDate: Boolean = false,
)
