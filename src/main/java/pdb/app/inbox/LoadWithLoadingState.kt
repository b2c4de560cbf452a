/*
 * Starts a search load by setting friendsState to an empty list in the LOADING state. It then
 * forwards every list produced by SearchFlowCollector, for the default chat client and the
 * request, to the collector.
 */
package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.InboxChatsViewModel.SearchChatReq
import unnamed.ChatManager
import unnamed.LoadState
import unnamed.ResultState2

internal class LoadWithLoadingState(
    private val model: InboxChatsViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ChatListItem>>,
        req: SearchChatReq
    ) {
        model.friendsState.value =
            ResultState2(emptyList(), LoadState.LOADING)
        val clientFlow = flow {
            var initClientDefault = ChatManager.initClientDefault()
            emit(initClientDefault)
        }
        // Errors from the search flow are retried for as long as isRetryAllowed accepts the
        // attempt count.
        collector.emitAll(SearchFlowCollector(clientFlow, req, model).retryWhen { _, attempt -> isRetryAllowed(attempt) })
    }
}
