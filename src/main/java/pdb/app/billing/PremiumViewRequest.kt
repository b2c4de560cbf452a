/*
 * Wraps a single premium id string, default "0", and moves it through a Parcel as exactly that one
 * string, so equality and copy come from the id alone.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumViewRequest(override val id: String = "0") : PremiumID, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumViewRequest> {
        override fun createFromParcel(parcel: Parcel): PremiumViewRequest {
            // Reads back the one string writeToParcel wrote; the !! throws if the parcel yields
            // null, so the id is never null.
            return PremiumViewRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PremiumViewRequest?> {
            return arrayOfNulls(size)
        }
    }

}
