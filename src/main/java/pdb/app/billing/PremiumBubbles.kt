/*
 * A parcelable premium marker with default id "5", written to and read from a Parcel as one
 * string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumBubbles(override val id: String = "5") : PremiumID {
    companion object CREATOR : Parcelable.Creator<PremiumBubbles> {
        override fun createFromParcel(parcel: Parcel) = PremiumBubbles(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PremiumBubbles>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only id is written, so createFromParcel must read exactly one string.
        dest.writeString(id)
    }
}
