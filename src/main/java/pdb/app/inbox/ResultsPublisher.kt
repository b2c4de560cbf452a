/*
 * Publishes search results into friendsState with a load state derived from the list, unless the
 * current request is a cancel, so late results do not overwrite a cancelled search.
 */
package pdb.app.inbox

import pdb.app.chat.channels.ChatListItem
import unnamed.ResultState2
import unnamed.toLoadState

internal class ResultsPublisher(
    private val model: InboxChatsViewModel
) {
    suspend operator fun invoke(list: List<ChatListItem>) {
        val req = model.searchRequest
        if (req != null && req.isCancelReq) {
            return
        }
        val loadState = list.toLoadState()
        model.friendsState.value = ResultState2(list, loadState)
    }
}
