/*
 * A parcelable premium marker defaulting to id "13", whose Parcel form is just its id string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumHideOnline(override val id: String = "13") : PremiumID {
    companion object CREATOR : Parcelable.Creator<PremiumHideOnline> {
        override fun createFromParcel(parcel: Parcel) = PremiumHideOnline(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PremiumHideOnline>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single string is the whole payload, matching the single read in createFromParcel.
        dest.writeString(id)
    }
}
