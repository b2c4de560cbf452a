/*
 * Describes a file by business type, MIME type, byte size, pixel dimensions and a Giphy flag, with
 * JSON names fixed by SerializedName.
 */
package pdb.app.network.aws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BizReqBody(
    @SerializedName("bizType")
    val bizType: Int,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("filesize")
    val filesize: Long,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("isGiphy") val isGiphy: Boolean = false
) {
    companion object {
        /**
         * Always sets bizType to 0, so callers supply only media fields; isGiphy is passed through
         * rather than left at its false default.
         */
        fun create(
            mime: String,
            size: Long,
            width: Int,
            height: Int,
            isGiphy: Boolean
        ): BizReqBody {
            return BizReqBody(
                bizType = 0,
                contentType = mime,
                filesize = size,
                width = width,
                height = height,
                isGiphy = isGiphy
            )
        }
    }
}
