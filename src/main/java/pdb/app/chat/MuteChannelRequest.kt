/*
 * Mutes or unmutes one channel through the chat client and awaits the resulting event.
 */
package pdb.app.chat

import io.getstream.chat.android.client.ChatClient
import unnamed.ChannelEvent
import unnamed.ChatChannelState as ChannelInfo

class MuteChannelRequest(
    private val isMute: Boolean,
    private val client: ChatClient,
    private val channel: ChannelInfo,
) {
    suspend fun request(): ChannelEvent {
        // Flag picks the call; both use the channel's type and id.
        return if (isMute) {
            client.muteChannel(channel.channelType(), channel.channelId()).await()
        } else {
            client.unmuteChannel(channel.channelType(), channel.channelId()).await()
        }
    }
}
