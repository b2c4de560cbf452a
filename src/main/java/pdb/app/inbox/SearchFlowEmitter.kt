package pdb.app.inbox

import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChannelsResult
import unnamed.DelayUtils

internal class SearchFlowEmitter(
  private val downstream: FlowCollector<ChannelsResult>,
  private val request: InboxChatsViewModel.SearchChatReq,
  private val model: InboxChatsViewModel
) : FlowCollector<ChatClient> {
  
  override suspend fun emit(value: ChatClient) {
    downstream.emit(DelayUtils.runWithTimeout(2000L, ChannelSearchLoader(request, model)))
  }
}
