package pdb.app.chat.channels

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import pdb.app.network.FriendshipIndicator
import pdb.app.repo.analysis.UserRoleBadge
import unnamed.ChannelAccessLevel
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

    /** The row's kind, which is also its view type in [ChatChannelsAdapter]. */
    abstract val sortOrder: Int

    /** A chat. What the row shows comes from the channel, with what the app's server adds (cover, region, shared interest). */
    data class ChatChannel(
        val channel: Channel,
        val isRequest: Boolean = isRequestChannel(channel),
        val isBlur: Boolean = isRequest && !channel.isCreatedByCurrentUser(),
        val coverUrl: String? = null,
        val region: String? = null,
        val mutual: String? = null,
        val badges: List<UserRoleBadge>? = null,
        val mbti: String? = null,
        val channelStyle: ChannelStyle = ChannelStyle.Baseline,
        val extraUnread: Int? = null,
        /** The friendship indicator the server gives the chat (its heart picture and fill). */
        val shareLink: FriendshipIndicator? = null,
    ) : ChatListItem() {
        override val key: String get() = channel.cid
        override val sortOrder: Int get() = 0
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

        /** When the chat expires, from the channel's "expiredAt" extra (ms; 0: it doesn't). */
        val expiredAt: Long get() = (channel.extraData["expiredAt"] as? Number)?.toLong() ?: 0L
        val showExpiredTime: Boolean get() = isExpired && expiredAt > 0

        /** Hours left (rounded up) when the chat expires within a day, else 0. */
        val expiredHintHours: Int
            get() {
                val left = expiredAt - System.currentTimeMillis()
                return if (isExpired || left <= 0 || left > DAY_MS) 0 else ((left + HOUR_MS - 1) / HOUR_MS).toInt()
            }

        /** A mention of the user among the unread messages. */
        val extraTypeEmoji: ChannelExtraType?
            get() = ChannelExtraType.Mention.takeIf {
                channel.messages.takeLast(channel.unreadCount).any { m -> UserContext.isCurrentUser(m.user.id).not() && m.mentionedUsersIds.any(UserContext::isCurrentUser) }
            }
        val showLockEmoji: Boolean get() = isBlur

        /** The other user's gender icon, from their chat profile. */
        val genderIconUrl: String? get() = channel.getOtherUser()?.extraData?.get("genderIcon") as? String

        /** When the other user was last active (ms), if known. */
        val lastActiveTime: Long? get() = otherMember?.user?.lastActive?.time

        /** The other user wrote last in a one-to-one chat: it is the user's move. */
        val yourMove: Boolean
            get() = !channel.isGroup && latestMessage?.let { !UserContext.isCurrentUser(it.user.id) } == true

        /** What answering does: accept the request, or just open the chat. */
        val yourMoveType: ChannelAccessLevel?
            get() = if (!yourMove) null else if (isRequest) ChannelAccessLevel.Accept else ChannelAccessLevel.Open

        fun toChannel(): Channel = channel
    }

    /** The row that opens the chat requests, with how many are unread. */
    data class ChatRequest(val unreadCount: Int, override val key: String = "chat-requests") : ChatListItem() {
        override val sortOrder: Int get() = Int.MAX_VALUE
    }

    /** A heading between the rows. */
    data class ChatChannelTitle(val text: String, override val key: String = "title-$text") : ChatListItem() {
        override val sortOrder: Int get() = Int.MAX_VALUE - 1
    }

    /** A counted row of its own ([key] tells which). */
    data class KeyedItem(override val key: String, val count: Int) : ChatListItem() {
        override val sortOrder: Int get() = Int.MAX_VALUE - 4
    }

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
        override val sortOrder: Int get() = 1
        val coverUrl: String? get() = avatarUrl ?: image.takeIf { it.isNotEmpty() }
        val displayName: String get() = name2 ?: ""
        val lastMessage: String get() = message.text
        val latestMessageTime: Long get() = message.getCreatedAtMillis()
        val unreadCount: Int get() = channel.unreadCount
        val isMuted: Boolean get() = channel.isMutedChannel()
        val text: String get() = message.text
        val member: Member get() = Member(message.user)
        val name2: String? get() = message.user.name.takeIf { it.isNotEmpty() } ?: name.takeIf { it.isNotEmpty() }
        val genderIconUrl: String? get() = message.user.extraData["genderIcon"] as? String
    }

    companion object {
        private const val HOUR_MS = 3_600_000L
        private const val DAY_MS = 24 * HOUR_MS

        /**
         * The row of [channel]. A request someone else sent stays blurred until the user reveals it;
         * [unblurred] false marks a revealed one.
         */
        fun create(channel: Channel, isRequest: Boolean = isRequestChannel(channel), unblurred: Boolean? = null): ChatChannel =
            ChatChannel(channel, isRequest = isRequest, isBlur = unblurred != false && isRequest && !channel.isCreatedByCurrentUser())
    }
}
