package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChannelsResult

private class SearchFlowCollector(
  private val upstream: Flow<ChatClient>,
  private val request: InboxChatsViewModel.SearchChatReq,
  private val model: InboxChatsViewModel
) : Flow<ChannelsResult> {

  override suspend fun collect(collector: FlowCollector<ChannelsResult>) {
    upstream.collect(SearchFlowEmitter(collector, request, model))
  }

}
