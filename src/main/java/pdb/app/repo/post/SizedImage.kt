/*
 * An image with a width and height given as doubles in the JSON, exposed as a PreviewImage whose
 * original and thumbnail URLs are both picURL. Parcelling writes height, URL, type, width and then
 * the Giphy flag as an int. ParcelCreator reads back in exactly that order, so the two must change
 * together.
 */
package pdb.app.repo.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pdb.app.repo.common.PreviewImage
import com.google.gson.annotations.SerializedName

@Keep
data class SizedImage(
    @SerializedName("height")
    val h: Double,
    @SerializedName("picURL")
    val picURL: String,
    @SerializedName("type")
    override val type: String,
    @SerializedName("width")
    val w: Double,
    override val isGiphy: Boolean = false,
): PreviewImage {

    override val originUrl: String get() {
        return picURL
    }

    override val thumbUrl: String get() {
        return picURL
    }

    override val height: Int get() {
        // toInt truncates, so 199.9 becomes 199.
        return h.toInt()
    }

    override val width: Int get() {
        return w.toInt()
    }

    override val whRatio: Float get() {
        // Uses the truncated sizes, so width 300 and height 200 gives 1.5. A height of 0 gives
        // Infinity, or NaN when the width is also 0.
        return width.toFloat() / height
    }

    class ParcelCreator : Parcelable.Creator<SizedImage> {
        override fun createFromParcel(input: Parcel): SizedImage {
            return SizedImage(
                h = input.readDouble(),
                picURL = input.readString()!!,
                type = input.readString()!!,
                w = input.readDouble(),
                isGiphy = input.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SizedImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(h)
        dest.writeString(picURL)
        dest.writeString(type)
        dest.writeDouble(w)
        dest.writeInt(if (isGiphy) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizedImage> = ParcelCreator()
    }
}
