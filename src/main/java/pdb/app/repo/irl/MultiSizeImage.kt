/*
 * Describes an image by URL, type and width and height, with an optional sizes map whose values
 * are further images of the same shape.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiSizeImage(
    @SerializedName("height") val height: Double,
    @SerializedName("picURL") val picURL: String,
    @SerializedName("type") val type: String,
    @SerializedName("width") val width: Double,
    val sizes: Map<String, MultiSizeImage>? = null
) {
    companion object {

        /**
         * Returns a placeholder with zero dimensions, blank strings and no sizes.
         */
        fun empty(): MultiSizeImage {
            return MultiSizeImage(0.0, "", "", 0.0)
        }
    }
}
