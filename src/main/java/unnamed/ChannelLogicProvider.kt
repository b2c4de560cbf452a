package unnamed

import io.getstream.chat.android.models.Channel

/** The in-memory state of a chat channel, by type and id (the state plugin's channel logic lookup). */
fun interface ChannelLogicProvider {
    fun channel(channelType: String, channelId: String): Channel
}
