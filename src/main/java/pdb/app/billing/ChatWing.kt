/*
 * Flattens this WingType's three resource ids into a Parcel as plain ints, and CREATOR rebuilds it
 * through the Parcel constructor.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

/**
 * This wing has information on a drawable
 * resource, a [titleRes] and a [descRes].
 */
@StabilityInferred(parameters = 1)
data class ChatWing(
    @DrawableRes
    val drawableId : Int,
    @StringRes
    val titleRes : Int,
    @StringRes
    val descRes : Int,
) : WingType {

    /**
     * Reads the ints in the same order writeToParcel writes them: drawable, then title, then
     * description. Changing one order without the other swaps the resource ids.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawableId)
        dest.writeInt(titleRes)
        dest.writeInt(descRes)
    }

    companion object CREATOR : Parcelable.Creator<ChatWing> {
        override fun createFromParcel(parcel: Parcel): ChatWing {
            return ChatWing(parcel)
        }

        override fun newArray(size: Int): Array<ChatWing?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
