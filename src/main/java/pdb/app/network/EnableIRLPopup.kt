/*
 * Holds three tab flags, an image and four strings, and is made Parcelable by hand. The write and
 * the creator must handle fields in the same order, because a parcel stores values without names.
 */
package pdb.app.network

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pdb.app.network.bean.Image

@Keep
data class EnableIRLPopup(
    val connectTab: Boolean,
    val requestTab: Boolean,
    val chatTab: Boolean,
    val image: Image,
    val title: String,
    val content: String,
    val confirm: String,
    val cancel: String
): Parcelable {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag is stored as 1 or 0; the creator treats any non-zero int as true.
        dest.writeInt(if (connectTab) 1 else 0)
        dest.writeInt(if (requestTab) 1 else 0)
        dest.writeInt(if (chatTab) 1 else 0)
        dest.writeParcelable(image, flags)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(confirm)
        dest.writeString(cancel)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EnableIRLPopup> = EnableIRLPopupCreator()
    }

    class EnableIRLPopupCreator : Parcelable.Creator<EnableIRLPopup> {

        /**
         * The class loader is passed so the nested Image can be rebuilt; each !! throws if that
         * value was null.
         */
        override fun createFromParcel(parcel: Parcel): EnableIRLPopup =
            EnableIRLPopup(
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                parcel.readParcelable<Image>(EnableIRLPopup::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<EnableIRLPopup?> =
            arrayOfNulls(size)
    }
}
