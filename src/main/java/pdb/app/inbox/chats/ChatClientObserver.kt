/*
 * Merges the sent-channels flow with the selection flow through channelInfoMerger and stores each
 * result as the tab's friends state. Before storing, it checks the previous state to decide
 * whether to log an analytics event.
 */
package pdb.app.inbox.chats

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.combine
import pdb.app.chat.channels.ChatListItem
import unnamed.Analytics
import unnamed.isFromIRLFeeds

class ChatClientObserver(
    private val tab: HomeChatsV2Tab
) {
    suspend operator fun invoke(client: ChatClient) {
        val flow = combine(
            tab.inboxChatsViewModel2.getSentChannelsFlow(
                tab.viewLifecycleOwner
            ),
            tab.inboxChatsViewModel2.selectionFlow,
            ::channelInfoMerger
        )
        flow.collect { result ->
            // Logged when a previously empty list now holds an IRL request
            if (tab.friendsStateMutable.value?.channelItems.isNullOrEmpty() &&
                result.channelItems.any { (it as? ChatListItem.ChatChannel)?.channel?.isFromIRLFeeds == true }
            ) {
                Analytics.logEvent("irlRequestReceived")
            }
            // This write must come after the check so the check still sees the previous state.
            // Writing first would make the list non-empty whenever it holds an IRL item, so the
            // event would never fire.
            tab.friendsStateMutable.value = result
        }
    }
}
