/*
 * Opens the chat once its channel state yields a group chat id. Each ChannelState is expanded into
 * its non-null channel data and converted to group ids by ChannelIdFlow. The first id found goes
 * to ChannelIdCollector, which calls openChannel.
 */
package pdb.app.chat

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.models.ChannelData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import pdb.app.im.api.ChatIntentData
import io.getstream.chat.android.state.ChannelState

class ObserveChannelState(
    private val stateFlow: Flow<ChannelState>,
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val chatIntentData: ChatIntentData
) {
    suspend fun run() {
        // transformLatest cancels the previous state's inner collection when a new state arrives,
        // so only the newest state's data is forwarded.
        ChannelStateMapper().let { mapper ->
            stateFlow.transformLatest<ChannelState, ChannelData> { state ->
                mapper(this, state)
            }
        }.let { mapped: Flow<ChannelData> ->
            ChannelIdFlow(mapped).take(1)
        }.let { flow: Flow<String> ->
            val collector = ChannelIdCollector(viewModel, context, lifecycleOwner, chatIntentData)
            // take(1) ends the flow after the first id, so openChannel runs at most once per run
            // call.
            flow.collectLatest { channelId ->
                collector(channelId)
            }
        }
    }
}
