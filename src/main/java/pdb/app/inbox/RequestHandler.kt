package pdb.app.inbox

import pdb.app.inbox.InboxChatsViewModel.SearchChatReq
import unnamed.ResultState2

internal class RequestHandler(
    private val model: InboxChatsViewModel
) {
    suspend operator fun invoke(req: SearchChatReq) {
        InboxChatsViewModel.handleSearchRequest(model, req)
        // A cancel republishes the regular channel list; an empty keyword instead clears the
        // results to an empty list.
        if (req.isCancelReq) {
            InboxChatsViewModel.publishChannelsOf(model, true)
        } else if (req.keyword.length == 0) {
            InboxChatsViewModel.getFriendsState(model).value = ResultState2(emptyList())
        }
    }
}
