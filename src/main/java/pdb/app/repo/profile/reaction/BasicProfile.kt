/*
 * Holds a profile's id, cover, title and optional subtitle as a value that compares by all four
 * fields and can be passed through an Android Parcel. writeToParcel writes the four strings in a
 * fixed order and ParcelCreator reads them back in that same order, so any field change must be
 * made in both places.
 */
package pdb.app.repo.profile.reaction

import android.os.Parcel
import android.os.Parcelable

class BasicProfile(
    val id: String,
    val cover: String,
    val title: String,
    val subtitle: String?
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicProfile) return false

        if (id != other.id) return false
        if (cover != other.cover) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    /**
     * Combines the fields with the multiplier 31 and uses 0 for a null subtitle, so objects that
     * equals treats as equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasicProfile(id=$id, cover=$cover, title=$title, subtitle=$subtitle)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cover)
        dest.writeString(title)
        // writeString accepts null, and readString later returns it as null.
        dest.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicProfile> = ParcelCreator()
    }

    class ParcelCreator: Parcelable.Creator<BasicProfile> {
        /**
         * The first three reads use !!, so a null id, cover or title in the parcel throws
         * NullPointerException; only subtitle may come back null.
         */
        override fun createFromParcel(parcel: Parcel) =
            BasicProfile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<BasicProfile?> {
            return arrayOfNulls(size)
        }
    }
}
