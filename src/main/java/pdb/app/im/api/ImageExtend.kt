package pdb.app.im.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 图片扩展信息
 */
@Keep
data class ImageExtend(
    @SerializedName("origin")
    val origin: ImageItem,
    @SerializedName("sizes")
    val sizes: Sizes
)
