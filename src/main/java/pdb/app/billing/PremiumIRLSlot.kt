/*
 * A parcelable premium marker with default id "7", serialised to a Parcel as one string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumIRLSlot(override val id: String = "7") : PremiumID {
    companion object CREATOR : Parcelable.Creator<PremiumIRLSlot> {
        /**
         * Reads back the one string that writeToParcel stores; a null value throws.
         */
        override fun createFromParcel(parcel: Parcel) = PremiumIRLSlot(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PremiumIRLSlot>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
