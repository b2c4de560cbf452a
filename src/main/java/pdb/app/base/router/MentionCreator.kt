/*
 * Rebuilds a Mention from a parcel by reading id, name, type and coverUrl in write order; a null
 * in the first three throws.
 */
package pdb.app.base.router

import android.os.Parcel
import android.os.Parcelable

class MentionCreator : Parcelable.Creator<Mention> {
    override fun createFromParcel(parcel: Parcel): Mention {
        return Mention(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            type = parcel.readString()!!,
            coverUrl = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<Mention?> {
        return arrayOfNulls(size)
    }
}
