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
    val watcherCount: Int = 0,
    val frozen: Boolean = false,
    val watchers: List<User> = emptyList(),
    val team: String = "",
    /** Seconds a member waits between messages (slow mode); 0 for none. */
    val cooldown: Int = 0,
    val pinnedMessages: List<Message> = emptyList(),
    /** What the current user may do in the channel. */
    val ownCapabilities: Set<String> = emptySet(),
) {
    /** The fields in the order the channel mapper passes them. */
    constructor(
        id: String,
        type: String,
        name: String,
        image: String,
        watcherCount: Int,
        frozen: Boolean,
        createdAt: Date?,
        deletedAt: Date?,
        updatedAt: Date?,
        memberCount: Int,
        messages: List<Message>,
        members: List<Member>,
        watchers: List<User>,
        read: List<ChannelUserRead>,
        config: Config,
        createdBy: User,
        team: String,
        cooldown: Int,
        pinnedMessages: List<Message>,
        ownCapabilities: Set<String>,
        membership: Member?,
        lastMessageAt: Date?,
        extraData: Map<String, Any>,
    ) : this(
        id = id, type = type, name = name, image = image, createdBy = createdBy, members = members,
        messages = messages, memberCount = memberCount, read = read, membership = membership,
        lastMessageAt = lastMessageAt, createdAt = createdAt, updatedAt = updatedAt, deletedAt = deletedAt,
        extraData = extraData, config = config, watcherCount = watcherCount, frozen = frozen, watchers = watchers,
        team = team, cooldown = cooldown, pinnedMessages = pinnedMessages, ownCapabilities = ownCapabilities,
        unreadCount = 0,
    )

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
