/*
 * Holds the texts, link and optional tracking and action values for an upgrade prompt, and lets
 * Android pass the prompt between components through a Parcel.
 */
package pdb.app.repo.irl

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class IRLCommentUpgrade(
    val confirmText: String,
    val cancelText: String,
    val confirmedJumpLink: String,
    val description: String,
    val title: String,
    val trackGetPremiumFrom: String? = null,
    val buttonAction: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IRLCommentUpgrade> {
            // Reads the seven strings in the same order writeToParcel writes them; the first five
            // are asserted non-null, so a null there throws.
            override fun createFromParcel(parcel: Parcel) = IRLCommentUpgrade(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<IRLCommentUpgrade?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or the fields get
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(confirmText)
        dest.writeString(cancelText)
        dest.writeString(confirmedJumpLink)
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(trackGetPremiumFrom)
        dest.writeString(buttonAction)
    }
}
