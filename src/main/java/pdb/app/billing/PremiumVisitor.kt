/*
 * Holds one premium id string, default "1", sent through a Parcel as that single string; two
 * instances are equal when their ids match.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumVisitor(override val id: String = "1") : PremiumID, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumVisitor> {
        override fun createFromParcel(parcel: Parcel): PremiumVisitor {
            // Rebuilds from the single string written above; !! throws if the parcel returns null
            // rather than an id.
            return PremiumVisitor(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PremiumVisitor?> {
            return arrayOfNulls(size)
        }
    }

}
