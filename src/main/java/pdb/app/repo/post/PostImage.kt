/*
 * Holds one post image read from JSON by Gson and passed between Android components as a
 * Parcelable. The thumbnail getters ask SafeThumbs whether to show the original; if so they use
 * the full picture and its ratio, otherwise a smaller size.
 */
package pdb.app.repo.post

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import pdb.app.repo.common.PreviewImage

import com.google.gson.annotations.SerializedName
import unnamed.SafeThumbs

@Keep
@Parcelize
data class PostImage(
    @SerializedName("height")
    override val height: Int,
    @SerializedName("metadata")
    val metadata: String,
    @SerializedName("picURL")
    val picURL: String,
    @SerializedName("sizes")
    val sizes: Sizes,
    @SerializedName("type")
    override val type: String,
    @SerializedName("width")
    override val width: Int,
    @SerializedName("isGiphy")
    override val isGiphy: Boolean,
) : PreviewImage, Parcelable {
    override val originUrl: String? get() = picURL

    // Prefers the small, then the medium size; falls back to the original picture
    @IgnoredOnParcel
    val safeThumbUrl
        get() = if (!SafeThumbs.shouldShowOriginal(this))
            sizes.getSmall()?.picURL
                ?: sizes.getMedium()?.picURL
                ?: picURL
        else
            picURL

    /**
     * Computed on each access and not parcelled; follows safeThumbUrl's choice: the original's
     * ratio when it is shown, else the small size's, then the medium's, then the original's.
     */
    @IgnoredOnParcel
    val safeThumbWhRatio
        get() = if (SafeThumbs.shouldShowOriginal(this))
            whRatio
        else
            (sizes.getSmall().takeIf { it != null } ?: sizes.getMedium())?.whRatio ?: whRatio

    /**
     * Unlike safeThumbUrl, this is null when no small size exists.
     */
    override val thumbUrl: String?
        get() = sizes.getSmall()?.picURL

    /**
     * Float division: 1200 by 800 gives 1.5, and a zero height yields Infinity or NaN rather than
     * throwing.
     */
    override val whRatio: Float
        get() = width.toFloat() / height.toFloat()
}
