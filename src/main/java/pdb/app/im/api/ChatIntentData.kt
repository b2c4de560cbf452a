/*
 * Carries the parameters for opening a chat and flattens them into an Android Parcel.
 * writeToParcel and ParcelCreator.createFromParcel must handle the fields in the same order with
 * the same encoding: booleans as 1 or 0 ints, nullable non-string values behind a 1/0 presence
 * int, and the enum by its name. resolveProviderChatType supplies a chat type when none was set.
 */
package pdb.app.im.api

import android.os.Parcel
import android.os.Parcelable
import unnamed.ProviderChatType

data class ChatIntentData(
    val targetUser: ChatUser?,
    val channelType: String,
    val channelId: String,
    val token: String?,
    val isFromRequest: Boolean = false,
    val isExpired: Boolean = false,
    val planeId: String? = null,
    val shareLink: String? = null,
    val shareContent: String? = null,
    val providerChatType: ProviderChatType? = null,
    val id: String? = null,
    val groupID: String? = null,
    val heartProgress: Float? = null,
    val autoJoinGroup: Boolean = false,
    val showGroupGuide: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val yourMove: Boolean = false
) : Parcelable {
    /**
     * Same "type:id" form as ChatInfoData.cid().
     */
    val channelKey: String
        get() = "$channelType:$channelId"

    /**
     * An explicit providerChatType wins; otherwise the checks run in order, so a non-empty groupID
     * gives GROUP even when isFromRequest or isExpired is set, and an empty groupID with isExpired
     * true gives EXPIRED.
     */
    fun resolveProviderChatType(): ProviderChatType {
        return providerChatType
            ?: when {
                !groupID.isNullOrEmpty() -> ProviderChatType.GROUP
                isFromRequest -> ProviderChatType.REQUEST
                isExpired -> ProviderChatType.EXPIRED
                else -> ProviderChatType.FRIEND
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1/0 flag tells the reader whether ChatUser data follows; after a 0 nothing else is
        // written for this field.
        if (targetUser != null) {
            dest.writeInt(1)
            targetUser.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // These are read back with !!, which holds because both are non-null types when written.
        dest.writeString(channelType)
        dest.writeString(channelId)
        dest.writeString(token)
        dest.writeInt(if (isFromRequest) 1 else 0)
        dest.writeInt(if (isExpired) 1 else 0)
        dest.writeString(planeId)
        dest.writeString(shareLink)
        dest.writeString(shareContent)
        if (providerChatType != null) {
            dest.writeInt(1)
            // Stored by name; valueOf on read throws if the name is not a constant of
            // ProviderChatType.
            dest.writeString(providerChatType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        dest.writeString(groupID)
        if (heartProgress != null) {
            dest.writeInt(1)
            dest.writeFloat(heartProgress)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (autoJoinGroup) 1 else 0)
        dest.writeInt(if (showGroupGuide) 1 else 0)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(if (yourMove) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatIntentData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChatIntentData> {
        /**
         * Kotlin evaluates named arguments in the order written, so this argument list is the read
         * order and must mirror writeToParcel line for line.
         */
        override fun createFromParcel(parcel: Parcel): ChatIntentData {
            return ChatIntentData(
                targetUser = if (parcel.readInt() == 0) null else ChatUser.CREATOR.createFromParcel(parcel),
                channelType = parcel.readString()!!,
                channelId = parcel.readString()!!,
                token = parcel.readString(),
                isFromRequest = parcel.readInt() != 0,
                isExpired = parcel.readInt() != 0,
                planeId = parcel.readString(),
                shareLink = parcel.readString(),
                shareContent = parcel.readString(),
                providerChatType = if (parcel.readInt() == 0) null else ProviderChatType.valueOf(parcel.readString()!!),
                id = parcel.readString(),
                groupID = parcel.readString(),
                heartProgress = if (parcel.readInt() == 0) null else parcel.readFloat(),
                autoJoinGroup = parcel.readInt() != 0,
                showGroupGuide = parcel.readInt() != 0,
                title = parcel.readString(),
                subtitle = parcel.readString(),
                yourMove = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChatIntentData?> = arrayOfNulls(size)
    }
}
