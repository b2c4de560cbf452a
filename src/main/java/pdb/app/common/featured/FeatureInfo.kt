/*
 * Holds what a new-feature announcement shows: an image URL or drawable fallback, title,
 * description, action text, an action string and a key-value record key. It is made Parcelable by
 * hand. writeToParcel and createFromParcel must handle the fields in the same order, and the
 * nullable Int needs a presence flag, because Parcel has no null for primitives.
 */
package pdb.app.common.featured

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class FeatureInfo(
    val imageUrl: String?,
    val fallbackImageRes: Int?,
    val title: CharSequence?,
    val desc: CharSequence?,
    val goAction: String, // like home/me
    val kvKey: String, // kv record the information read status
    val actionText: String?, // go action text
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        // When fallbackImageRes is null, only 0 is written. When it is 5, the values 1 and 5 are
        // written. The reader reads the flag first and reads a second int only when the flag is
        // non-zero.
        if (fallbackImageRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fallbackImageRes)
        }
        // TextUtils keeps the CharSequence styling spans, which writeString would drop.
        TextUtils.writeToParcel(title, dest, flags)
        TextUtils.writeToParcel(desc, dest, flags)
        dest.writeString(goAction)
        dest.writeString(kvKey)
        dest.writeString(actionText)
    }

    companion object CREATOR : Parcelable.Creator<FeatureInfo> {
        override fun createFromParcel(parcel: Parcel): FeatureInfo {
            return FeatureInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FeatureInfo?> {
            return arrayOfNulls(size)
        }
    }
}
