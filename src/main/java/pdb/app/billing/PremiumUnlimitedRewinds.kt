/*
 * Wraps a string id as a parcelable PremiumID whose id defaults to "8" when none is given. Writing
 * and reading move exactly one string, so both sides stay in step. equals and hashCode look only
 * at rewindsId, which lets parceled copies and fresh instances with the same id be treated as the
 * same key.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

class PremiumUnlimitedRewinds(val rewindsId: String = "8") : PremiumID {
    override val id: String
        get() = rewindsId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewindsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumUnlimitedRewinds> =
            object : Parcelable.Creator<PremiumUnlimitedRewinds> {
                override fun createFromParcel(parcel: Parcel): PremiumUnlimitedRewinds {
                    // Rebuilds the object from the single string writeToParcel wrote. !! throws on
                    // null.
                    return PremiumUnlimitedRewinds(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PremiumUnlimitedRewinds?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumUnlimitedRewinds) return false

        if (rewindsId != other.rewindsId) return false

        return true
    }

    override fun hashCode(): Int {
        return rewindsId.hashCode()
    }

    override fun toString(): String {
        return "PremiumUnlimitedRewinds(id=$rewindsId)"
    }
}
