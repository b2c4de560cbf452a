/*
 * Stores a search request on the view model and sets searchActive unless the request is a cancel.
 * It then republishes channels on a cancel, or clears results on an empty keyword.
 */
package pdb.app.inbox

import pdb.app.inbox.InboxChatsViewModel.SearchChatReq
import unnamed.ResultState2

internal class RequestHandler(
    private val model: InboxChatsViewModel
) {
    suspend operator fun invoke(req: SearchChatReq) {
        model.searchRequest = req
        model.searchActive.value = !req.isCancelReq
        if (req.isCancelReq) {
            model.publishChannels(true)
        } else if (req.keyword.length == 0) {
            model.friendsState.value = ResultState2(emptyList())
        }
    }
}
