/*
 * Wraps a flow of user id lists so each collection routes every list through
 * InboxChannelUserIdMapperEmitter, dropping empty ones.
 */
package pdb.app.inbox

internal class InboxChannelUserIdMapper(
  private val upstream: kotlinx.coroutines.flow.Flow<List<String>>
) : kotlinx.coroutines.flow.Flow<List<String>> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<String>>) {
    upstream.collect(InboxChannelUserIdMapperEmitter(collector))
  }
}
