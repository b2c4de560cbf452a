package unnamed

import io.getstream.chat.android.models.Channel

/**
 * What hears of a single channel's query (the state plugin's channel listener): before it runs,
 * when the channel is hidden, and with its result ([ChannelEvent.Success] of the [Channel]).
 */
interface ChatChannelSource2 {
    suspend fun queryChannel(type: String, id: String, request: ChannelSnapshot): ChannelEvent

    suspend fun hideChannel(type: String, id: String, request: ChannelSnapshot)

    suspend fun syncChannel(result: ChannelEvent, type: String, id: String, request: ChannelSnapshot)
}
