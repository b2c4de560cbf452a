/*
 * Reports a message and then blocks its author. When the view model has a group id, the message id
 * and author id are first reported to that group. The author is then unfollowed on a best-effort
 * basis and blocked. The block result passes through the shared error handler before it is
 * returned.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import pdb.app.im.api.ReportMsgBody
import pdb.app.network.Result
import pdb.app.repo.user.UserRelation
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.UserApi

suspend fun ChatViewModel.reportMessageRelation(message: Message): Result<UserRelation> {
    // 1) Report the message to the group, if there is one
    getGroupId()?.let { groupId ->
        val api = createImApi()
        // The report's return value is discarded, and an exception thrown here ends the function
        // before the unfollow or the block runs.
        api.reportMessage(groupId, ReportMsgBody(targetUserID = message.user.id, messageID = message.id))
    }

    // 2) Unfollow the user (ignoring failure), then block the user
    val userApi = ApiClientProvider.retrofit().create(UserApi::class.java)
    suspend fun tryUnfollow() {
        try {
            userApi.unfollowUser(userContext.currentUserId, message.user.id)
        } catch (_: Throwable) {
        }
    }

    tryUnfollow()
    val relation = userApi.blockUser(userContext.currentUserId, pdb.app.repo.user.UserId(message.user.id))
    // Error code E40374 still reaches the handler, but with its popup suppressed.
    val suppressPopup = relation.error.code == "E40374"
    ErrorHandling.handleApiError(relation.error, suppressPopup)
    return relation
}
