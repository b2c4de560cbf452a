/*
 * Describes a chat channel mapped from JSON, and can be passed between Android components as a
 * Parcelable. cid() joins channelType and channelID with a colon, so type "t" and id "42" give
 * "t:42". writeToParcel and ChatChannelInfoCreator must handle the fields in the same order.
 */
package pdb.app.im.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ChatChannelInfo(
    @SerializedName("channelID")
    val channelID: String,
    @SerializedName("channelType")
    val channelType: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("createDate")
    val createDate: Long,
    @SerializedName("creator")
    val creator: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("lastMessageDate")
    val lastMessageDate: Long?,
) : Parcelable {

    fun cid(): String = "$channelType:$channelID"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelID)
        parcel.writeString(channelType)
        parcel.writeString(type)
        parcel.writeLong(createDate)
        parcel.writeString(creator)
        parcel.writeString(id)
        // The nullable lastMessageDate is preceded by a presence flag of 1 or 0, so the reader
        // knows whether a long follows.
        if (lastMessageDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(lastMessageDate)
        } else {
            parcel.writeInt(0)
        }
    }

    class ChatChannelInfoCreator : Parcelable.Creator<ChatChannelInfo> {
        override fun createFromParcel(parcel: Parcel): ChatChannelInfo {
            return ChatChannelInfo(
                channelID = parcel.readString()!!,
                channelType = parcel.readString()!!,
                type = parcel.readString()!!,
                createDate = parcel.readLong(),
                creator = parcel.readString()!!,
                id = parcel.readString()!!,
                lastMessageDate = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatChannelInfo?> {
            return arrayOfNulls<ChatChannelInfo>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatChannelInfo> = ChatChannelInfoCreator()
    }
}
