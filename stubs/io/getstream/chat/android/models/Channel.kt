// Stand-in for the Stream chat client's models (io.getstream.chat.android.models), which no registry
// serves: plain data holding the fields the app reads.
package io.getstream.chat.android.models

import java.util.Date

data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val createdBy: User = User(),
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val memberCount: Int = members.size,
    val read: List<ChannelUserRead> = emptyList(),
    val membership: Member? = null,
    val unreadCount: Int = 0,
    val hidden: Boolean? = null,
    val lastMessageAt: Date? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
    val config: Config = Config(),
) {
    /** "type:id", the key by which the client keeps the channel. */
    val cid: String
        get() = if (type.isEmpty() || id.isEmpty()) "" else "$type:$id"

    /** When the channel last changed: its last message, else when it was made. */
    val lastUpdated: Date?
        get() = lastMessageAt ?: createdAt

    /** The message of this channel with id [messageId], if the channel holds it. */
    fun getMessage(messageId: String): Message? = messages.firstOrNull { it.id == messageId }
}

/** A channel's own fields, without members and messages. */
data class ChannelData(
    val id: String,
    val type: String,
    val name: String = "",
    val image: String = "",
    val createdBy: User = User(),
    val memberCount: Int = 0,
    val extraData: Map<String, Any> = emptyMap(),
) {
    constructor(channel: Channel) : this(
        channel.id, channel.type, channel.name, channel.image, channel.createdBy, channel.memberCount, channel.extraData
    )

    val cid: String
        get() = "$type:$id"
}

data class Member(
    val user: User,
    val createdAt: Date? = null,
    val channelRole: String? = null,
    val banned: Boolean = false,
    val extraData: Map<String, Any> = emptyMap(),
) {
    fun getUserId(): String = user.id
}

/** How far a member has read a channel. */
data class ChannelUserRead(
    val user: User,
    val lastRead: Date? = null,
    val unreadMessages: Int = 0,
    val lastReadMessageId: String? = null,
    val lastReceivedEventDate: Date? = null,
) {
    val userId: String
        get() = user.id
}

data class ChannelMute(
    val user: User?,
    val channel: Channel?,
    val createdAt: Date = Date(),
)
