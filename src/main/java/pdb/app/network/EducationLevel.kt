/*
 * Pairs an id with a level string and is made Parcelable by hand: writeToParcel writes the id and
 * then the level, and CREATOR reads them back in that same order.
 */
package pdb.app.network

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EducationLevel(
    val id: String,
    val level: String,
) : Parcelable {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(level)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EducationLevel> = EducationLevelCreator()
    }

    class EducationLevelCreator : Parcelable.Creator<EducationLevel> {

        /**
         * Both reads use !!, so a parcel holding a null string throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): EducationLevel =
            EducationLevel(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<EducationLevel?> =
            arrayOfNulls(size)
    }
}
