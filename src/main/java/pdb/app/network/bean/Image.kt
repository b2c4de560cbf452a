/*
 * Holds a picture URL that can pass through an Android Parcel; writeToParcel and createFromParcel
 * move exactly one string, in matching order.
 */
package pdb.app.network.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Image(
    @field:SerializedName(value = "picURL", alternate = ["resourceURL"]) val picURL: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image {
                // Reads the single string that writeToParcel wrote; the !! throws if a null was
                // parceled.
                return Image(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(picURL)
    }
}
