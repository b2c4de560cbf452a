/*
 * Watches the channel named by cid through the given client and exposes its state as a StateFlow.
 */
package pdb.app.chat.groups

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.StateFlow
import io.getstream.chat.android.state.ChannelState
import io.getstream.chat.android.state.watchChannelAsState

internal class ChannelQueryFlow(
    private val cid: String,
) {

    operator fun invoke(
        connectionState: ChatClient,
    ): StateFlow<ChannelState?> {
        // The second argument is the message limit; 0 asks for no messages, since only channel
        // state is used.
        return connectionState.watchChannelAsState(cid, 0)
    }
}
