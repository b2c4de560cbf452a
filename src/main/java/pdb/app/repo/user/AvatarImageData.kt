/*
 * Wraps an avatar Image and serves its picURL as the UrlSource URL, which may be null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Image
import unnamed.UrlSource

@Keep
data class AvatarImageData(
    @SerializedName("avatar")
    val avatar: Image,
) : UrlSource {
    override fun url(): String? {
        return avatar.picURL
    }
}
