package pdb.app.chat

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import unnamed.ChatChannelState as ChannelInfo
import unnamed.ChatManager

class ObserveMuteState(
    private val isMute: Boolean,
    private val channel: ChannelInfo,
) {
    suspend fun observe() {
        // Only the first available client is used for the mute request
        val flow = ChatManager.observeConnectionFlow()
        val limitedFlow = flow.take(1)
        // Collecting completes after that single request because the source stops after one
        // element.
        val muted = MuteFlowMapper(limitedFlow, isMute, channel)
        muted.collect()
    }
}
