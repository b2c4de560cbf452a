/*
 * Carries one reaction icon with its count, percentage and an optional selected flag, and parcels
 * them by hand. The write order is icon, count, percentage, selected, and createFromParcel must
 * read them in the same order.
 */
package pdb.app.repo.profile.reaction

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pdb.app.network.bean.ProfileReactionIcon

@Keep
data class ProfileReactionSummary(
    val profileReaction: ProfileReactionIcon,
    val count: Int,
    val percentage: Int,
    val selected: Boolean? = false
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileReactionSummary> = ParcelCreator()
    }

    class ParcelCreator: Parcelable.Creator<ProfileReactionSummary> {
        override fun createFromParcel(parcel: Parcel) =
            ProfileReactionSummary(
                parcel.readParcelable(ProfileReactionSummary::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let {
                    // For example, true is written as 1,1: the marker 1 is non-zero, so the next
                    // int 1 is read back as true. A marker of 0 gives null and nothing further is
                    // read.
                    if (it == 0) null else parcel.readInt() != 0
                }
            )

        override fun newArray(size: Int): Array<ProfileReactionSummary?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileReaction, flags)
        dest.writeInt(count)
        dest.writeInt(percentage)
        // nullable flag: a presence marker, followed by the value when present
        if (selected == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
