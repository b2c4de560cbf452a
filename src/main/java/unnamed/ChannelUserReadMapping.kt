package unnamed

import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.User
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity

/**
 * Only the user id is stored; the full User is not kept in the entity.
 */
internal fun ChannelUserRead.toEntity(): ChannelUserReadEntity {
    return ChannelUserReadEntity(
        userId = this.userId,
        lastReceivedEventDate = this.lastReceivedEventDate,
        unreadMessages = this.unreadMessages,
        lastRead = this.lastRead,
        lastReadMessageId = this.lastReadMessageId
    )
}

/**
 * The User is rebuilt by one fetchUser call per entity, keyed by the stored userId.
 */
internal suspend fun ChannelUserReadEntity.toDomain(fetchUser: suspend (String) -> User): ChannelUserRead {
    val user = fetchUser.invoke(userId)
    return ChannelUserRead(
        user = user,
        lastReceivedEventDate = lastReceivedEventDate,
        unreadMessages = unreadMessages,
        lastRead = lastRead,
        lastReadMessageId = lastReadMessageId
    )
}
