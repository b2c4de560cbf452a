/*
 * Wraps an image's extended data. thumbUrl prefers the small size's URL and falls back to the
 * origin URL.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ChatImageData(
    @SerializedName("imageExtend")
    val imageExtend: ImageExtend
) {
    fun thumbUrl(): String? {
        return imageExtend.sizes.small?.url ?: imageExtend.origin.url
    }
}
