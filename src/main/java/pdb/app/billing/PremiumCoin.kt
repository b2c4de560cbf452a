/*
 * A parcelable premium marker with default id "14", stored in a Parcel as one string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class PremiumCoin(override val id: String = "14") : PremiumID {
    companion object CREATOR : Parcelable.Creator<PremiumCoin> {
        /**
         * Rebuilds from the one string written below; null input throws on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = PremiumCoin(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PremiumCoin>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
