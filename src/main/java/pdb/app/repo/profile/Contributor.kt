package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Contributor with a username; either image may be null.
 */
@Keep
data class Contributor(
    @JsonKey("backgroundImage") val backgroundImage: Image?,
    @JsonKey("id") val id: String,
    @JsonKey("image") val image: Image?,
    @JsonKey("username") val username: String,
)
