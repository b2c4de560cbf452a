/*
 * Combines the sent loader's load state with the channel list and writes each pairing into the
 * tab's requests state. The load state is reduced to LOADING, ERROR, EMPTY or NONE.
 */
package pdb.app.inbox.chats

import androidx.lifecycle.asFlow
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.combine
import unnamed.ChannelsResult
import unnamed.LoadState

class LoadStateObserver(
    private val tab: HomeChatsV2Tab
) {
    suspend operator fun invoke(client: ChatClient) {
        val flow = combine(
            tab.inboxChatsViewModel2.ensureSentLoader(
                tab.viewLifecycleOwner
            ).liveData.asFlow(),
            tab.inboxChatsViewModel2.channelsFlow
        ) { state, channels ->
            ChannelsResult(
                channelItems = channels.value ?: emptyList(),
                state = when {
                    // Loader LOADING and ERROR take priority over the list contents. For example,
                    // LOADING with an empty list stays LOADING, not EMPTY.
                    state == LoadState.LOADING -> LoadState.LOADING
                    state == LoadState.ERROR -> LoadState.ERROR
                    // A null list yields NONE rather than EMPTY, even though its items are
                    // published as an empty list.
                    channels.value?.isEmpty() == true -> LoadState.EMPTY
                    else -> LoadState.NONE
                }
            )
        }
        flow.collect { result ->
            tab.requestsStateMutable.value = result
        }
    }
}
