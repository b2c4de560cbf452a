/*
 * Forwards a search request downstream only if it is not a cancel request and its keyword is
 * non-empty; all others are dropped.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.inbox.InboxChatsViewModel.SearchChatReq

class FilteredEmitter(
    private val downstream: FlowCollector<SearchChatReq>
) : FlowCollector<SearchChatReq> {
    override suspend fun emit(value: SearchChatReq) {
        if (!value.isCancelReq && value.keyword.length > 0) {
            downstream.emit(value)
        }
    }
}
