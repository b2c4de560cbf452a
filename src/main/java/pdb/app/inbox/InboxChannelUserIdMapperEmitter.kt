/*
 * Forwards each id list downstream unchanged, returning early on an empty list so nothing is
 * emitted for it.
 */
package pdb.app.inbox

internal class InboxChannelUserIdMapperEmitter(
  private val downstream: kotlinx.coroutines.flow.FlowCollector<List<String>>
) : kotlinx.coroutines.flow.FlowCollector<List<String>> {
  override suspend fun emit(value: List<String>) {
    if (value.isEmpty()) return
    downstream.emit(value)
  }
}
