/*
 * Builds the SocketEventMapper for channel queries as a ChannelEventFilter over the given
 * channel-map flow and the shared client state; subclasses may override it.
 */
package unnamed

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.StateFlow

open class ChannelQueryFactory(
    protected val clientState: ClientState = ChatClient.instance().clientState
) {

    open fun queryChannels(channels: StateFlow<Map<String, Channel>?>): SocketEventMapper {
        return ChannelEventFilter(channels, clientState)
    }
}
