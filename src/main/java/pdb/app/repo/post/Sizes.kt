/*
 * Optional medium and small images read from JSON, which can be put into a Parcel. Each image is
 * written as an int marker: 0 for null, or 1 followed by the SizedImage's own fields. Medium
 * always goes before small. With both images null, the parcel holds just two zero ints.
 */
package pdb.app.repo.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Sizes(@SerializedName("medium") private val medium: SizedImage?, @SerializedName("small") private val small: SizedImage?) :
    Parcelable {

   fun getMedium(): SizedImage? {
       return medium
   }

    fun getSmall(): SizedImage? {
        return small
    }

    class ParcelCreator : Parcelable.Creator<Sizes> {
        override fun createFromParcel(input: Parcel): Sizes {
            return Sizes(
                input.readInt().let { n ->
                    if (n == 0) null else SizedImage.CREATOR.createFromParcel(input)
                },
                input.readInt().let { n ->
                    if (n == 0) null else SizedImage.CREATOR.createFromParcel(input)
                },
            )
        }

        override fun newArray(size: Int): Array<Sizes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker must come before the nested fields, because the creator reads it first to
        // decide whether to parse an image.
        medium.let { s ->
            if (s == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                s.writeToParcel(dest, flags)
            }
        }
        // Small is written after medium so that it lines up with the creator's second marker read.
        small.let { s ->
            if (s == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                s.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sizes> = ParcelCreator()
    }
}
