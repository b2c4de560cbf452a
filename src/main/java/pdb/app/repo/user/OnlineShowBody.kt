package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

/**
 * The annotation maps this property to the serialized key "show" instead of "shown".
 */
@Keep
data class OnlineShowBody(
    @field:aua("show") val shown: Boolean
)
