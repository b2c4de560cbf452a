package pdb.app.chat

import pdb.app.network.Result
import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserRelation
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.UserApi

class UserRelationRequest(
    private val model: ChatViewModel,
    private val userId: String,
) {
    suspend fun request(): Result<UserRelation> {
        // Unfollowing first means the block does not depend on a prior follow relation being
        // removed.
        val api: UserApi = ApiClientProvider.apiClient().create(UserApi::class.java)
        // A failure here is ignored; the block request below still runs
        runCatching {
            api.unfollowUser(
                model.getUserContext().currentUserId(),
                userId,
            )
        }
        val result = api.blockUser(
            model.getUserContext().currentUserId(),
            UserId(userId),
        )
        val it = result
        // Error code E40374 is handled without being shown
        ErrorHandling.handleApiError(it.error, it.error.code != "E40374")
        return result
    }
}
