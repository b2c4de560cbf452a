/*
 * Blocks a user from the current account after a best-effort unfollow, sends the block error
 * through the shared error handler, and returns the block result.
 */
package pdb.app.chat

import pdb.app.network.Result
import pdb.app.repo.user.UserRelation
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.UserApi

suspend fun ChatViewModel.fetchUserRelation(userId: String): Result<UserRelation> {
    val userApi = ApiClientProvider.retrofit().create(UserApi::class.java)
    // Unfollow first; a failure here is ignored
    suspend fun tryUnfollow() {
        try {
            userApi.unfollowUser(userContext.currentUserId, userId)
        } catch (_: Throwable) {
            // ignore failure
        }
    }

    tryUnfollow()
    // Unlike the unfollow, an exception thrown by blockUser is not caught, so it reaches the
    // caller.
    val relation = userApi.blockUser(userContext.currentUserId, pdb.app.repo.user.UserId(userId))
    // Error code E40374 still goes to the handler, but with its popup suppressed.
    val suppressPopup = relation.error.code == "E40374"
    ErrorHandling.handleApiError(relation.error, suppressPopup)
    return relation
}
