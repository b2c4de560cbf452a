/*
 * A parcelable premium marker with default id "6", carried through a Parcel as its id string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumNoAD(override val id: String = "6") : PremiumID {
    companion object CREATOR : Parcelable.Creator<PremiumNoAD> {
        override fun createFromParcel(parcel: Parcel) = PremiumNoAD(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PremiumNoAD>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only id, so the read side takes exactly one string.
        dest.writeString(id)
    }
}
