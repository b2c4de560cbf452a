package unnamed

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.StateFlow

open class ChannelQueryFactory(
    protected val clientState: ClientState = ChatClient.instance().clientState
) {

    /**
     * Subclasses may override this; by default the channels are wrapped in a ChannelEventFilter.
     */
    open fun queryChannels(channels: StateFlow<*>): ChannelQuery {
        return ChannelEventFilter(channels, clientState)
    }
}
