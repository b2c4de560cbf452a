/*
 * Combines the friends loader's load state with the friends channel list and writes each pairing
 * into the tab's chats state as a ChannelsResult. A null channel list is published as an empty
 * list.
 */
package pdb.app.inbox.chats

import androidx.lifecycle.asFlow
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.combine
import unnamed.ChannelsResult

class ChannelListObserver(
    private val tab: HomeChatsV2Tab
) {
    suspend operator fun invoke(client: ChatClient) {
        val flow = combine(
            tab.inboxChatsViewModel2.ensureFriendsLoader(
                tab.viewLifecycleOwner
            ).liveData.asFlow(),
            tab.inboxChatsViewModel2.friendsFlow
        ) { state, channels ->
            ChannelsResult(
                channelItems = channels.value ?: emptyList(),
                state = state
            )
        }
        // Nothing is written until both sources have emitted at least once.
        flow.collect {
            tab.chatsStateMutable.value = it
        }
    }
}
