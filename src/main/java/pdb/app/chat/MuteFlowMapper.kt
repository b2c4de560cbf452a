/*
 * Maps each chat client from the source flow to a mute or unmute event; nothing runs until
 * collected, and each collect re-collects the source.
 */
package pdb.app.chat

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChannelEvent
import unnamed.ChatChannelState as ChannelInfo

class MuteFlowMapper(
    private val source: Flow<ChatClient>,
    private val isMute: Boolean,
    private val channel: ChannelInfo,
) : Flow<ChannelEvent?> {
    override suspend fun collect(collector: FlowCollector<ChannelEvent?>) {
        return source.collect(MuteFlowCollector(collector, isMute, channel))
    }
}
