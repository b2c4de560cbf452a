/*
 * Wraps the backgroundImage JSON field and reports its picURL as the UrlSource URL.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName
import unnamed.UrlSource

@Keep
data class BgImageData(
    @SerializedName("backgroundImage")
    val backgroundImage: Image,
) : UrlSource {
    override fun url() = backgroundImage.picURL
}
