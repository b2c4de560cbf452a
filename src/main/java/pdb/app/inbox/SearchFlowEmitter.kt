/*
 * Runs one ChannelSearchLoader search for each chat client received and emits its result list
 * downstream.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout
import pdb.app.chat.channels.ChatListItem

internal class SearchFlowEmitter(
  private val downstream: FlowCollector<List<ChatListItem>>,
  private val request: InboxChatsViewModel.SearchChatReq,
  private val model: InboxChatsViewModel
) : FlowCollector<ChatClient> {
  
  override suspend fun emit(value: ChatClient) {
    // If the load exceeds 2000 ms, withTimeout throws a TimeoutCancellationException, so nothing
    // is emitted for that client.
    downstream.emit(withTimeout(2000L) { ChannelSearchLoader(request, model)() })
  }
}
