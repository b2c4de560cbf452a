/*
 * Handles a flow failure by logging the throwable and then emitting an empty map, so the collector
 * receives a value.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.im.api.ChannelExtraInfo
import unnamed.ErrorHandling

internal class InboxFlowErrorHandler() {
    suspend fun invoke(
        collector: FlowCollector<Map<String, ChannelExtraInfo>>,
        e: Throwable,
    ) {
        ErrorHandling.logError(e)
        collector.emit(emptyMap())
    }
}
