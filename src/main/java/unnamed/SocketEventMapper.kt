package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject

/** Maps a Stream chat socket event to what a channel list queried by a filter does with it. */
interface SocketEventMapper {
    fun mapEvent(event: StreamChatEvent, queryFilter: FilterObject, channelState: Channel?): FilterResult
}
