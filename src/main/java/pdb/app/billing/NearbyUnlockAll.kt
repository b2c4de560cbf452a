/*
 * Implements PremiumID with a single id, and sends that id through a Parcel as one string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

/**
 * If no id is given, it defaults to "0".
 */
data class NearbyUnlockAll(override val id: String = "0") : PremiumID {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyUnlockAll> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NearbyUnlockAll> {
        override fun createFromParcel(parcel: Parcel): NearbyUnlockAll {
            // Throws if the Parcel holds a null string where the id should be.
            return NearbyUnlockAll(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NearbyUnlockAll?> {
            return arrayOfNulls(size)
        }
    }
}
