package pdb.app.repo.irl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class MultiSizeImage(
    @aua("height") val height: Double,
    @aua("picURL") val picURL: String,
    @aua("type") val type: String,
    @aua("width") val width: Double,
    val sizes: Map<String, MultiSizeImage>? = null
) {
    companion object {

        /**
         * Placeholder with zero size and empty URL and type; callers should not load its picURL.
         */
        fun empty(): MultiSizeImage {
            return MultiSizeImage(0.0, "", "", 0.0)
        }
    }
}
