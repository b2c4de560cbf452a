/*
 * Turns a flow of chat clients into a flow of search results: each collection hands every client
 * to a SearchFlowEmitter built with the captured request and view model.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.chat.channels.ChatListItem

internal class SearchFlowCollector(
  private val upstream: Flow<ChatClient>,
  private val request: InboxChatsViewModel.SearchChatReq,
  private val model: InboxChatsViewModel
) : Flow<List<ChatListItem>> {

  override suspend fun collect(collector: FlowCollector<List<ChatListItem>>) {
    upstream.collect(SearchFlowEmitter(collector, request, model))
  }

}
