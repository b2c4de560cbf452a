package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.ChannelsResult
import unnamed.LoadState as LoadState3

private class ChannelsMapEmitter(private val downstream: FlowCollector<ChannelsResult>) : FlowCollector<Triple<Set<String?>, List<Channel>, LoadState3>> {
  override suspend fun emit(value: Triple<Set<String?>, List<Channel>, LoadState3>) {
    val (blocked, channels, loadState) = value
    val items = withContext(Dispatchers.Default) {
      InboxChannelItemsBuilder(channels, blocked).invoke()
    }
    val loadingState =
      when (loadState) {
        LoadState3.LOADING -> LoadState3.LOADING
        LoadState3.ERROR -> LoadState3.ERROR
        else ->
          if (channels.isEmpty()) {
            LoadState3.EMPTY
          } else {
            LoadState3.NONE
          }
      }
    downstream.emit(ChannelsResult(list = items, loadState = loadingState))
  }
}
