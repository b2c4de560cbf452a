/*
 * Identifies one premium item by a string id, which defaults to "2" when none is given, and lets
 * it pass through a Parcel. Equality and hash depend only on serverId. Two instances with the same
 * id therefore match as map keys or in sets, but an instance of another PremiumID class with that
 * id does not.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

class PremiumPowerPDBServer(val serverId: String = "2") : PremiumID {
    override val id: String
        get() = serverId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumPowerPDBServer> =
            object : Parcelable.Creator<PremiumPowerPDBServer> {
                override fun createFromParcel(parcel: Parcel): PremiumPowerPDBServer {
                    // Reads back the one string writeToParcel wrote. The !! throws if it is null.
                    return PremiumPowerPDBServer(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PremiumPowerPDBServer?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumPowerPDBServer) return false

        if (serverId != other.serverId) return false

        return true
    }

    override fun hashCode(): Int {
        return serverId.hashCode()
    }

    override fun toString(): String {
        return "PremiumPowerPDBServer(id=$serverId)"
    }
}
