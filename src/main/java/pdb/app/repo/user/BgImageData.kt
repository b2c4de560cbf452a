package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua
import unnamed.UrlSource as km5

/**
 * Kept for serialization; url() exposes the background picture address.
 */
@Keep
data class BgImageData(
    @aua("backgroundImage")
    val backgroundImage: Image,
) : km5 {
    override fun url() = backgroundImage.picURL
}
