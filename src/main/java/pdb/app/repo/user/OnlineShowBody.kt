package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * The annotation maps this property to the serialized key "show" instead of "shown".
 */
@Keep
data class OnlineShowBody(
    @field:aua("show") val shown: Boolean
)
