/*
 * Three strings (function, link, patternText) that can be passed through a Parcel; writeToParcel
 * and ParcelCreator must keep the same field order.
 */
package pdb.app.repo.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentFunction(
    val function: String,
    val link: String,
    val patternText: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields are positional, so this order of function, link, patternText must match the
     * reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(function)
        dest.writeString(link)
        dest.writeString(patternText)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentFunction> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<ContentFunction> {
        /**
         * Throws if any string read back is null, because every constructor parameter is
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): ContentFunction {
            return ContentFunction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentFunction?> {
            return arrayOfNulls(size)
        }
    }
}
