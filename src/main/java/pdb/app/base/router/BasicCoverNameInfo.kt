/*
 * Carries an id, a username and an optional cover URL between Android components as a Parcelable.
 * writeToParcel and CREATOR read and write the three strings in the same fixed order.
 */
package pdb.app.base.router

import android.os.Parcel
import android.os.Parcelable

data class BasicCoverNameInfo(
    val id: String,
    val username: String,
    val coverUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicCoverNameInfo) return false

        if (id != other.id) return false
        if (username != other.username) return false
        if (coverUrl != other.coverUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + username.hashCode()
        // A null cover URL contributes 0, so two instances that differ only in a null versus a
        // missing cover hash the same way only when both are null.
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * The write order must match createFromParcel, which reads id, username, then coverUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(username)
        parcel.writeString(coverUrl)
    }

    companion object CREATOR : Parcelable.Creator<BasicCoverNameInfo> {
        override fun createFromParcel(parcel: Parcel): BasicCoverNameInfo {
            // The first two reads use !!, so a parcel holding a null id or username throws here.
            return BasicCoverNameInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasicCoverNameInfo?> {
            return arrayOfNulls(size)
        }
    }
}
