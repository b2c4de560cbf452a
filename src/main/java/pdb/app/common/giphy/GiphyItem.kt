/*
 * Adapts a GiphyRenditions to the GifImage interface. It picks URLs through chains of null
 * fallbacks and logs an error at construction when sendOrigin is missing. In that case getUrl
 * returns an empty string and both dimensions are 1.
 */
package pdb.app.common.giphy

import androidx.annotation.Keep
import unnamed.Logger as LogSink
import unnamed.orElse

@Keep
data class GiphyItem(
    val selectedRenditions: GiphyRenditions
) : GifImage {
    init {
        if (selectedRenditions.sendOrigin == null) {
            LogSink.logError(
                throwable = RuntimeException("GiphyItem NEP $selectedRenditions")
            )
        }
    }

    override fun thumbUrl(isHD: Boolean): String {
        return if (isHD) {
            // HD thumbs prefer sendPreview, then sendOrigin, and use "" if both are missing.
            selectedRenditions.sendPreview?.url ?: selectedRenditions.sendOrigin?.url.orElse { "" }
        } else {
            // Non-HD thumbs try scrollPreview, then sendPreview, then sendOrigin, and finally "".
            selectedRenditions.scrollPreview?.url ?: selectedRenditions.sendPreview?.url
                ?: selectedRenditions.sendOrigin?.url.orElse { "" }
        }
    }

    override fun getUrl(): String =
        selectedRenditions.sendOrigin?.url.orElse { "" }
    /**
     * Width and height fall back to 1, not 0, when sendOrigin is absent.
     */
    override fun getOriginalWidth(): Int =
        selectedRenditions.sendOrigin?.width ?: 1
    override fun getOriginalHeight(): Int =
        selectedRenditions.sendOrigin?.height ?: 1

    override fun toString(): String {
        return "url=$url,thumb=${thumbUrl(false)},wh($originalWidth,$originalHeight)"
    }
}
