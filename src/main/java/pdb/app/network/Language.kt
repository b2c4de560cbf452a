/*
 * Pairs a language id with its name and makes it Parcelable, so it can be passed through Android
 * Parcels.
 */
package pdb.app.network

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Language(
    val id: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {
            // Reads id then name, the same order writeToParcel writes them; a null string would
            // throw here.
            override fun createFromParcel(source: Parcel) = Language(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Language>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
    }
}
