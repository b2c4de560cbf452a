/*
 * Holds one image's content type, pixel width and height, and URL, read by Gson from the
 * same-named JSON keys.
 */
package pdb.app.im.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageItem(
    @SerializedName("contentType")
    val contentType: String,

    @SerializedName("height")
    val height: Int,

    @SerializedName("url")
    val url: String,

    @SerializedName("width")
    val width: Int
)
