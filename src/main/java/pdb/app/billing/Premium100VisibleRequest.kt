/*
 * A parcelable premium marker whose id defaults to "11" and crosses a Parcel as one string.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class Premium100VisibleRequest(override val id: String = "11") : PremiumID {
    companion object CREATOR : Parcelable.Creator<Premium100VisibleRequest> {
        /**
         * Reads back the single string that writeToParcel wrote; a null string there throws.
         */
        override fun createFromParcel(parcel: Parcel) = Premium100VisibleRequest(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Premium100VisibleRequest>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
