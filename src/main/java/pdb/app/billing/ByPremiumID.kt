/*
 * A Parcelable PremiumID that carries only its id, which defaults to "0". writeToParcel writes
 * that one string, and the Parcel constructor reads it back.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ByPremiumID(
    override val id: String = "0"
) : PremiumID {

    /**
     * The forced non-null read throws if the parcel holds null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<ByPremiumID> {
        override fun createFromParcel(parcel: Parcel): ByPremiumID {
            return ByPremiumID(parcel)
        }

        override fun newArray(size: Int): Array<ByPremiumID?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
