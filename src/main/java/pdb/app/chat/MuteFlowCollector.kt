/*
 * For each chat client received, runs the mute or unmute request on the IO dispatcher and emits
 * the event downstream.
 */
package pdb.app.chat

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.ChannelEvent
import unnamed.ChatChannelState as ChannelInfo

class MuteFlowCollector(
    private val collector: FlowCollector<ChannelEvent?>,
    private val isMute: Boolean,
    private val channel: ChannelInfo,
) : FlowCollector<ChatClient> {
    override suspend fun emit(value: ChatClient) {
        val client = value
        val result = withContext(Dispatchers.IO) {
            MuteChannelRequest(isMute, client, channel).request()
        }
        // Emitting after withContext keeps downstream emission in the collector's original
        // context.
        return collector.emit(result)
    }
}
