/*
 * Carries a chat channel record that Gson reads from the keys named in SerializedName, and lets it
 * move between Android components as a Parcelable. writeToParcel and createFromParcel must keep
 * the same field order, because a Parcel is read back in the order it was written.
 */
package pdb.app.repo.irl

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ChatChannelInfo(
    @SerializedName("channelID") val channelID: String,
    @SerializedName("channelType") val channelType: String,
    @SerializedName("type") val type: String,
    @SerializedName("createDate") val createDate: Long,
    @SerializedName("creator") val creator: String,
    @SerializedName("id") val id: String
) : Parcelable {

    /**
     * Joins type and ID with a colon, so channelType "messaging" and channelID "42" give
     * "messaging:42".
     */
    fun cid() = "$channelType:$channelID"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelID)
        dest.writeString(channelType)
        dest.writeString(type)
        dest.writeLong(createDate)
        dest.writeString(creator)
        dest.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatChannelInfo> {
        override fun createFromParcel(parcel: Parcel): ChatChannelInfo {
            // Reads fields in write order, and each !! throws if a string came back null.
            return ChatChannelInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChatChannelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
