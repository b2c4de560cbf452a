/*
 * Holds one premium id string, default "3", and sends it through a Parcel as that single string,
 * with data class equality over the id.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumViewSentReq(override val id: String = "3") : PremiumID, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumViewSentReq> {
        override fun createFromParcel(parcel: Parcel): PremiumViewSentReq {
            // The companion is named CREATOR so Android finds it; this reads the single written
            // string, and !! throws on null.
            return PremiumViewSentReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PremiumViewSentReq?> {
            return arrayOfNulls(size)
        }
    }
}
