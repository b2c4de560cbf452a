package pdb.app.personality.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import unnamed.BannerItem
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the class and its field names for JSON mapping. The SerializedName names give the serialized
 * key of each field.
 */
@Keep
data class Banner(
    @SerializedName("content")
    val content: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("link")
    val link: String,
    @SerializedName("title")
    override val title: String
) : BannerItem {
    /**
     * The icon URL is null when the banner has no image.
     */
    val iconUrl: String? get() = image?.picURL

    override val imageUrl: String? get() = iconUrl

    override val targetUrl: String? get() = link
}
