/*
 * Holds a voting system's id, its personalities and its system name, parsed from JSON and written
 * to a Parcel field by field. The parcel order is id, personality count, each personality, then
 * system, and createFromParcel must read in exactly that order.
 */
package pdb.app.repo.analysis

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pdb.app.repo.Personality

import com.google.gson.annotations.SerializedName

@Keep
data class VoteSystemConfigData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("personalities") val personalities: List<Personality>,
    @field:SerializedName("system") val system: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The count is written first so the reader knows how many personalities follow.
        parcel.writeInt(personalities.count())
        personalities.forEach {
            // Each personality is written inline with no null marker, so it is read back directly
            // through Personality.CREATOR.
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(system)
    }

    companion object CREATOR : Parcelable.Creator<VoteSystemConfigData> {
        override fun createFromParcel(parcel: Parcel): VoteSystemConfigData {
            // The !! throws if a null string is read here.
            val id = parcel.readString()!!
            val personalitySize = parcel.readInt()
            val ps = ArrayList<Personality>(personalitySize)
            for (index in 0 until personalitySize) {
                ps.add(Personality.CREATOR.createFromParcel(parcel))
            }
            val name = parcel.readString()!!
            return VoteSystemConfigData(id, ps, name)
        }

        override fun newArray(size: Int): Array<VoteSystemConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
