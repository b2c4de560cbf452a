package unnamed

import io.getstream.chat.android.models.Channel

object ChannelWrapper {
    /**
     * The mapped [channel] with its unread count taken from the read state of its member (the
     * current user's membership); a channel without membership or read state keeps its count.
     */
    @JvmStatic
    fun wrap(channel: Channel): Channel {
        val userId = channel.membership?.getUserId() ?: return channel
        val read = channel.read.firstOrNull { it.userId == userId } ?: return channel
        return channel.copy(unreadCount = read.unreadMessages)
    }
}
