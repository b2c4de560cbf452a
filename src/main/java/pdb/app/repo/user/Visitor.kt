package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The mbtiWithRelation field is mutable, so it can be filled in after parsing.
 */
@Keep
data class Visitor(
    @JsonName("user")
    val user: User,
    @JsonName("times")
    val visitTimes: Long?,
    @JsonName("visitDate")
    val visitDate: Long?,
    var mbtiWithRelation: String? = null,
    val isPro: Boolean = false,
    val isDate: Boolean = false,
)
