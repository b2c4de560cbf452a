/*
 * Share-link lookup result that Gson maps from JSON field names.
 */
package pdb.app.repo.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareLinkData(
    @SerializedName("found") val found: Boolean,
    @SerializedName("url") val url: String?,
    @SerializedName("webURL") val webURL: String?,
) {
    /**
     * Yields webURL only when found is true; url is never read here.
     */
    fun link() = if (found) webURL else null
}
