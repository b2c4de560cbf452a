/*
 * Names an upload kind by bizType and content type; companion getters hand out six shared presets:
 * avatar (1) and background (2), each in JPEG, WebP and GIF.
 */
package pdb.app.network.aws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadSignedReqBody(
    @SerializedName("bizType")
    val bizType: Int,
    @SerializedName("contentType")
    val contentType: String
) {
    /**
     * True only for bizType 1; a value such as 0 matches neither flag.
     */
    val isAvatar: Boolean
        get() = bizType == 1

    val isBackground: Boolean
        get() = bizType == 2

    companion object {
        private val AVATAR = UploadSignedReqBody(1, "image/jpeg")
        private val AVATAR_WEBP = UploadSignedReqBody(1, "image/webp")
        private val AVATAR_GIF = UploadSignedReqBody(1, "image/gif")
        private val BACKGROUND = UploadSignedReqBody(2, "image/jpeg")
        private val BACKGROUND_WEBP = UploadSignedReqBody(2, "image/webp")
        private val BACKGROUND_GIF = UploadSignedReqBody(2, "image/gif")
        /**
         * Each getter returns the same instance on every call, so repeated calls are both equal
         * and identical.
         */
        fun getAvatar() = AVATAR
        fun getAvatarWebp() = AVATAR_WEBP
        fun getAvatarGif() = AVATAR_GIF
        fun getBackground() = BACKGROUND
        fun getBackgroundWebp() = BACKGROUND_WEBP
        fun getBackgroundGif() = BACKGROUND_GIF
    }
}
