package unnamed

import io.getstream.chat.android.client.api2.model.dto.DownstreamChannelUserRead
import io.getstream.chat.android.models.ChannelUserRead
import java.util.Date

/** Maps the server's read-state DTO to the client's ChannelUserRead. */
object ChannelUserReadMapper {
    /** [lastReceivedEventDate] is the date of the latest event known for the channel. */
    @JvmStatic
    fun toChannelUserRead(dto: DownstreamChannelUserRead, currentUserId: String?, lastReceivedEventDate: Date?): ChannelUserRead =
        ChannelUserRead(
            user = UserDtoMapper.toUser(dto.user, currentUserId),
            lastRead = dto.last_read,
            unreadMessages = dto.unread_messages,
            lastReadMessageId = dto.last_read_message_id,
            lastReceivedEventDate = lastReceivedEventDate,
        )
}
