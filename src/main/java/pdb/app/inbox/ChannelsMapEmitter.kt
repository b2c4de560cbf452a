/*
 * Converts each triple of blocked ids, channels and load state into a ChannelsResult for the
 * downstream collector.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.ChannelsResult
import unnamed.LoadState

internal class ChannelsMapEmitter(private val downstream: FlowCollector<ChannelsResult>) : FlowCollector<Triple<Set<String?>, List<Channel>, LoadState>> {
  override suspend fun emit(value: Triple<Set<String?>, List<Channel>, LoadState>) {
    val (blocked, channels, loadState) = value
    // Item building runs on Dispatchers.Default; emitting then resumes on the collector's own
    // context.
    val items = withContext(Dispatchers.Default) {
      InboxChannelItemsBuilder(channels, blocked).invoke()
    }
    // Loading and error pass through unchanged; any other state is judged from the raw channel
    // list, so zero channels gives EMPTY and one or more gives NONE.
    val loadingState =
      when (loadState) {
        LoadState.LOADING -> LoadState.LOADING
        LoadState.ERROR -> LoadState.ERROR
        else ->
          if (channels.isEmpty()) {
            LoadState.EMPTY
          } else {
            LoadState.NONE
          }
      }
    downstream.emit(ChannelsResult(list = items, loadState = loadingState))
  }
}
