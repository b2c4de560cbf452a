/*
 * Carries one premium id string, default "2", and writes and reads it through a Parcel as one
 * string; the data class compares by that id.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumVirtualTravel(override val id: String = "2") : PremiumID, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumVirtualTravel> {
        override fun createFromParcel(parcel: Parcel): PremiumVirtualTravel {
            // The read order must match writeToParcel, which writes only the id; a null string
            // makes !! throw instead of building an instance.
            return PremiumVirtualTravel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PremiumVirtualTravel?> {
            return arrayOfNulls(size)
        }
    }
}
