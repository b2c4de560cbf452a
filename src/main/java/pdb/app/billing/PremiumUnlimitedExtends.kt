/*
 * Wraps a string id as a PremiumID that can travel in a Parcel. The id defaults to "4" when no
 * argument is passed, including through the no-argument path of the constructor. Equality and hash
 * rely on extendsId alone, so a parceled copy equals its source. Objects of other classes are
 * never equal to it.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

class PremiumUnlimitedExtends(val extendsId: String = "4") : PremiumID {
    override val id: String
        get() = extendsId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(extendsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumUnlimitedExtends> =
            object : Parcelable.Creator<PremiumUnlimitedExtends> {
                override fun createFromParcel(parcel: Parcel): PremiumUnlimitedExtends {
                    // Reads the lone string written by writeToParcel. !! throws if that string is
                    // null.
                    return PremiumUnlimitedExtends(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PremiumUnlimitedExtends?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumUnlimitedExtends) return false

        if (extendsId != other.extendsId) return false

        return true
    }

    override fun hashCode(): Int {
        return extendsId.hashCode()
    }

    override fun toString(): String {
        return "PremiumUnlimitedExtends(id=$extendsId)"
    }
}
