package pdb.app.chat.channels

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import pdb.app.repo.analysis.UserRoleBadge
import unnamed.ChannelStyle
import unnamed.getCreatedAtMillis
import unnamed.getLatestMessage
import unnamed.getOtherUser
import unnamed.isCreatedByCurrentUser
import unnamed.isExpireChannel
import unnamed.isGroup
import unnamed.isMutedChannel
import unnamed.isRequestChannel
import unnamed.isSuperLiked
import pdb.app.common.UserContext

/** The other name the channel lists use for these rows. */
typealias ChatChannelItem = ChatListItem

/** A row of a chat list: a chat, a found message, or the rows around them. */
sealed class ChatListItem {

    abstract val key: String

    /** A chat. What the row shows comes from the channel, with what the app's server adds (cover, region, shared interest). */
    data class ChatChannel(
        val channel: Channel,
        val isRequest: Boolean = isRequestChannel(channel),
        val isBlur: Boolean = false,
        val coverUrl: String? = null,
        val region: String? = null,
        val mutual: String? = null,
        val badges: List<UserRoleBadge>? = null,
        val mbti: String? = null,
        val channelStyle: ChannelStyle = ChannelStyle.Baseline,
        val extraUnread: Int? = null,
    ) : ChatListItem() {
        override val key: String get() = channel.cid
        val id: String get() = channel.cid

        /** The mute the user set from the list, until the channel says otherwise. */
        var localIsMute: Boolean = channel.isMutedChannel()

        val isMuted: Boolean get() = localIsMute
        val otherMember: Member? get() = channel.members.firstOrNull { !UserContext.isCurrentUser(it.user.id) }

        /** The group's name, else the other user's. */
        val displayName: String
            get() = channel.name.ifEmpty { channel.getOtherUser()?.name ?: "" }
        val name: String get() = displayName
        val title: String get() = displayName

        /** The other user's picture (or the group's), before the server's cover replaces it. */
        val rawCoverUrl: String?
            get() = (if (channel.isGroup) channel.image else channel.getOtherUser()?.image)?.takeIf { it.isNotEmpty() }
        val avatar: String? get() = coverUrl ?: rawCoverUrl

        val unreadCount: Int get() = channel.unreadCount
        val hasUnread: Boolean get() = channel.unreadCount > 0

        val latestMessage: Message? get() = getLatestMessage(channel)
        val lastMessage: String? get() = latestMessage?.text?.takeIf { it.isNotEmpty() }
        val latestMessageTime: Long? get() = latestMessage?.getCreatedAtMillis()
        val relationType: String? get() = channel.extraData["relationType"] as? String

        val isOnline: Boolean get() = otherMember?.user?.online == true
        val showOnline: Boolean get() = !channel.isGroup
        val isExpired: Boolean get() = channel.isExpireChannel()
        val isActive: Boolean get() = !isExpired
        val superChatEmoji: String? get() = if (channel.isSuperLiked()) "🌟" else null
        val showLockEmoji: Boolean get() = isBlur

        fun toChannel(): Channel = channel
    }

    /** The row that opens the chat requests, with how many are unread. */
    data class ChatRequest(val unreadCount: Int, override val key: String = "chat-requests") : ChatListItem()

    /** A counted row of its own ([key] tells which). */
    data class KeyedItem(override val key: String, val count: Int) : ChatListItem()

    /** A message found by a search, with its chat. */
    data class MessageItem(
        val message: Message,
        val name: String,
        val image: String,
        val channel: Channel,
        val avatarUrl: String?,
        val isOnline: Boolean,
        val badges: List<UserRoleBadge>?,
        val mbti: String?,
        val region: String?,
    ) : ChatListItem() {
        override val key: String get() = message.id
        val text: String get() = message.text
        val member: Member get() = Member(message.user)
        val name2: String? get() = message.user.name.takeIf { it.isNotEmpty() } ?: name.takeIf { it.isNotEmpty() }
    }

    companion object {
        /**
         * The row of [channel]. A request someone else sent stays blurred until the user reveals it;
         * [unblurred] false marks a revealed one.
         */
        fun create(channel: Channel, isRequest: Boolean = isRequestChannel(channel), unblurred: Boolean? = null): ChatChannel =
            ChatChannel(channel, isRequest = isRequest, isBlur = unblurred != false && isRequest && !channel.isCreatedByCurrentUser())
    }
}
