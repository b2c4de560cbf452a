package pdb.app.personality.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import unnamed.BannerItem
import com.google.gson.annotations.SerializedName as aua

/**
 * Keep preserves the class and its field names for JSON mapping. The aua names give the serialized
 * key of each field.
 */
@Keep
data class Banner(
    @aua("content")
    val content: String,
    @aua("id")
    val id: String,
    @aua("image")
    val image: Image?,
    @aua("link")
    val link: String,
    @aua("title")
    override val title: String
) : BannerItem {
    /**
     * The icon URL is null when the banner has no image.
     */
    val iconUrl: String? get() = image?.picURL

    override val imageUrl: String? get() = iconUrl

    override val targetUrl: String? get() = link
}
