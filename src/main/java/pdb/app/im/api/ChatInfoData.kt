/*
 * Holds a chat session payload that Gson reads through the SerializedName keys, and @Keep keeps
 * the class whole. It turns the payload into a ChatIntentData with the INSTANT provider type, a
 * ChatUser built from the target user, and the id chosen by id().
 */
package pdb.app.im.api

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName
import unnamed.ProviderChatType
import unnamed.orElse as orFallback

@Keep
data class ChatInfoData(
    @SerializedName("id")
    val id: String,
    @SerializedName("apiKey")
    val apiKey: String,
    @SerializedName("banners")
    val banners: List<Map<String, Any?>>?,
    @SerializedName("chatChannelInfo")
    val chatChannelInfo: ChatChannelInfo,
    @SerializedName("currentUser")
    val currentUser: User,
    @SerializedName("targetUser")
    val targetUser: User,
    @SerializedName("token")
    val token: String,
    val accept: Boolean?,
    val stopTimestamp: Long?,
    val randomImages: List<Image>?,
    val progress: Int?,
    val accepted: Boolean?,
    val instantChatInviteText: String? = null,
) {
    fun cid(): String? {
        // Gives "channelType:channelID". For example, type "messaging" and id "42" give
        // "messaging:42", the same form as ChatIntentData.channelKey.
        return chatChannelInfo?.let { "${it.channelType}:${it.channelID}" }
    }

    // Uses the channel's id as the fallback for [id].
    fun id(): String {
        return id.orFallback { chatChannelInfo.id }
    }

    fun isAccept(): Boolean {
        // True once a stop timestamp exists or accepted is true; a null accepted counts as false,
        // and the accept field is not read here.
        return stopTimestamp != null || accepted == true
    }

    fun toChatIntentData(): ChatIntentData {
        // Because providerChatType is set to INSTANT here, resolveProviderChatType on the result
        // returns INSTANT whatever the other fields hold; a null lastSeen becomes 0.
        return ChatIntentData(
            targetUser = targetUser?.let {
                ChatUser(
                    it.id,
                    it.image,
                    it.lastSeen ?: 0L,
                    it.name()
                )
            },
            channelType = chatChannelInfo.channelType,
            channelId = chatChannelInfo.channelID,
            token = token,
            providerChatType = ProviderChatType.INSTANT,
            id = id()
        )
    }
}
