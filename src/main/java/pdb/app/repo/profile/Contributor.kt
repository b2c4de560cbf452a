/*
 * Holds a contributor's id and username together with a profile image and a background image,
 * which Gson parses from JSON; either image may be absent, so both are nullable.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class Contributor(
    @SerializedName("backgroundImage") val backgroundImage: Image?,
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("username") val username: String,
)
