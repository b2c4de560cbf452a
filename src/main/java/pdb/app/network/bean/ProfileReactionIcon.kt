/*
 * Describes a reaction icon with a key, a name, an image and a map of translated names, and
 * parcels them by hand. writeToParcel and createFromParcel must keep the same order: key, name,
 * the nested image string, then a count followed by that many key and value string pairs. Any
 * change on one side has to be mirrored on the other.
 */
package pdb.app.network.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProfileReactionIcon(
    val key: String,
    val name: String,
    val image: Image,
    val i18n: Map<String, String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileReactionIcon> = object : Parcelable.Creator<ProfileReactionIcon> {
            override fun createFromParcel(source: Parcel): ProfileReactionIcon {
                return with(source) {
                    ProfileReactionIcon(
                        readString()!!,
                        readString()!!,
                        Image.CREATOR.createFromParcel(source),
                        readInt().let { size ->
                            val map = LinkedHashMap<String, String>(size)
                            repeat(size) { _ ->
                                map[readString()!!] = readString()!!
                            }
                            map
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<ProfileReactionIcon?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(name)
        // Delegates to Image, so its string lands right after name, where createFromParcel expects
        // to find it.
        image.writeToParcel(dest, flags)
        writeInt(i18n.size)
        i18n.forEach { (k, v) ->
            writeString(k)
            writeString(v)
        }
    }
}
