/*
 * Feeds the non-null channel data values of one channel state into a collector, suspending until
 * that flow ends or the caller is cancelled.
 */
package pdb.app.chat

import io.getstream.chat.android.models.ChannelData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import io.getstream.chat.android.state.ChannelState

class ChannelStateMapper {
    suspend operator fun invoke(collector: FlowCollector<ChannelData>, state: ChannelState) {
        collector.emitAll(state.channelData.filterNotNull())
    }
}
