package pdb.app.chat

import io.getstream.chat.android.models.ChannelData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.n01

class ChannelStateMapper {
    /**
     * Forwards every ChannelData from the state's flow; the caller's transformLatest cancels this
     * when a new state arrives.
     */
    suspend operator fun invoke(collector: FlowCollector<ChannelData>, state: n01) {
        collector.emitAll(state.j())
    }
}
