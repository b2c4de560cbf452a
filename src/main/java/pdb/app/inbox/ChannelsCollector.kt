/*
 * Wraps a flow of blocked ids, channels and load state so that each collection passes every triple
 * to ChannelsMapEmitter, which emits ChannelsResult values.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import unnamed.ChannelsResult
import unnamed.LoadState

private class ChannelsCollector(
  private val upstream: kotlinx.coroutines.flow.Flow<Triple<
      Set<String?>,
      List<Channel>,
      LoadState>>
) : kotlinx.coroutines.flow.Flow<ChannelsResult> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ChannelsResult>
  ) = upstream.collect(ChannelsMapEmitter(collector))
}
