/*
 * Carries the details of an available app update and flattens them into an Android Parcel so they
 * can travel in a Bundle. A Parcel is read back by position, so writeToParcel and createFromParcel
 * must keep the same field order and types.
 */
package pdb.app.common.update

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AndroidAppUpdate(
    val versionCode: Int,
    val changeLog: String,
    val title: String?,
    val targetUrl: String?,
    val isForce: Boolean,
    val isInternal: Boolean,
    val displayGapMin: Long,
    val appLogo: String? = null,
) : Parcelable {

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<AndroidAppUpdate> {

            // Reads the fields in exactly the order writeToParcel wrote them; changeLog is
            // asserted non-null, so a null in that slot throws here.
            override fun createFromParcel(parcel: Parcel): AndroidAppUpdate {
                return AndroidAppUpdate(
                    versionCode = parcel.readInt(),
                    changeLog = parcel.readString()!!,
                    title = parcel.readString(),
                    targetUrl = parcel.readString(),
                    isForce = parcel.readInt() != 0,
                    isInternal = parcel.readInt() != 0,
                    displayGapMin = parcel.readLong(),
                    appLogo = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AndroidAppUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(versionCode)
        dest.writeString(changeLog)
        dest.writeString(title)
        dest.writeString(targetUrl)
        // Booleans travel as ints, 1 for true and 0 for false; on reading, any non-zero value
        // becomes true.
        dest.writeInt(if (isForce) 1 else 0)
        dest.writeInt(if (isInternal) 1 else 0)
        dest.writeLong(displayGapMin)
        dest.writeString(appLogo)
    }
}
