/*
 * Wraps a required string id as a PremiumID that can be written to and rebuilt from a Parcel.
 * equals and hashCode use only chatsId, so copies made by parceling compare equal to the original.
 * An instance of a different class is never equal, even with the same id.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

class PremiumSuperChats(val chatsId: String) : PremiumID {
    override val id: String
        get() = chatsId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumSuperChats> =
            object : Parcelable.Creator<PremiumSuperChats> {
                override fun createFromParcel(parcel: Parcel): PremiumSuperChats {
                    // Mirrors writeToParcel's single string. !! throws on a null string.
                    return PremiumSuperChats(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PremiumSuperChats?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumSuperChats) return false

        if (chatsId != other.chatsId) return false

        return true
    }

    override fun hashCode(): Int {
        return chatsId.hashCode()
    }

    override fun toString(): String {
        return "PremiumSuperChats(id=$chatsId)"
    }


}
