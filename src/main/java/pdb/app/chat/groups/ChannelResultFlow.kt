/*
 * Picks the muted flow of a watched channel, falling back to a constant false flow when the state
 * is null.
 */
package pdb.app.chat.groups

import kotlinx.coroutines.flow.StateFlow
import io.getstream.chat.android.state.ChannelState
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChannelResultFlow {
    operator fun invoke(
        channelResult: ChannelState?,
    ): StateFlow<Boolean> {
        return channelResult?.muted ?: MutableStateFlow(false)
    }
}
