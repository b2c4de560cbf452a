/*
 * Blocks another user for the current user: it first tries to unfollow them, then sends the block
 * request and returns that request's result to the caller.
 */
package pdb.app.chat

import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserRelation
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.UserApi

class UserRelationFetcher(
    private val viewModel: ChatViewModel,
    private val userId: String
) {
    suspend operator fun invoke(): pdb.app.network.Result<UserRelation> {
        val api = ApiClientProvider.apiClient().create(UserApi::class.java)
        // A failed unfollow is ignored; the block request is sent regardless
        runCatching { api.unfollowUser(viewModel.userContext.getUserId(), userId) }
        val res = api.blockUser(viewModel.userContext.getUserId(), UserId(userId))
        // The second argument is false only for error code E40374; the result is returned whether
        // or not it holds an error.
        ErrorHandling.handleApiError(res.error, res.error.code != "E40374", false)
        return res
    }
}
