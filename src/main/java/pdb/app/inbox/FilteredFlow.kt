/*
 * Wraps a search-request flow so each collection goes through FilteredEmitter, letting only
 * non-cancel requests with a keyword reach the collector.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.inbox.InboxChatsViewModel.SearchChatReq

internal class FilteredFlow(
    private val source: Flow<SearchChatReq>
) : Flow<SearchChatReq> {
    override suspend fun collect(collector: FlowCollector<SearchChatReq>) {
        source.collect(FilteredEmitter(collector))
    }
}
