package pdb.app.chat.groups

import kotlinx.coroutines.flow.StateFlow
import unnamed.ChannelResult

internal class ChannelResultFlow {
    operator fun invoke(
        channelResult: ChannelResult,
    ): StateFlow<Boolean> {
        // Exposes the result's Boolean state as a StateFlow, which always holds a current value.
        return channelResult.stateFlow()
    }
}
