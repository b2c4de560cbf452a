/*
 * Holds the outcome of a crop as a type code, the image `Uri`, and upload-done and error flags,
 * and lets it be passed between Android components. `writeToParcel` and `createFromParcel` must
 * keep the same field order: an int, the `Uri`, then two ints.
 */
package pdb.app.user.setting

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CropResult(val type:Int, val uri: Uri, val uploadDone:Boolean = false, val isError:Boolean = false):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(uri, flags)
        // Each boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if(uploadDone) 1 else 0)
        parcel.writeInt(if(isError) 1 else 0)
    }


    companion object CREATOR: Parcelable.Creator<CropResult>{
        override fun createFromParcel(parcel: Parcel): CropResult {
            val type = parcel.readInt()
            // `uri` is non-null when written, so it is asserted non-null when read back.
            val uri = parcel.readParcelable<Uri>(CropResult::class.java.classLoader)!!
            val uploadDone = parcel.readInt()!=0
            val isError = parcel.readInt()!=0
            return CropResult(type, uri, uploadDone, isError)
        }

        override fun newArray(size: Int): Array<CropResult?> {
            return arrayOfNulls(size)
        }
    }
}
