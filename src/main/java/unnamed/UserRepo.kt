package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.repo.user.Activity
import pdb.app.repo.user.UserId
import pdb.app.repo.user.UserItem

/** The user's profile data as the user center reads it from the server. */
class UserRepo {
    private val api: UserApi get() = ApiClientProvider.retrofit().create(UserApi::class.java)

    /** The user's activities, once loaded; an API error gives none. */
    fun observeActivities(userId: String): Flow<List<Activity>> = flow {
        val result = api.getUserActivities(userId)
        emit(if (result.error.code.isEmpty()) result.result.activities else emptyList())
    }

    /**
     * Follows [item] for [myUid], or unfollows it when it is already followed ("following" or
     * "friends"); the item takes the status the server answers, which is returned ("following"
     * after a follow), and a [RelationEvent] tells the open lists. An API error is shown and gives
     * null, leaving the item as it was. [position] is the caller's row of the item.
     */
    /** Blocks [targetUid] for [myUid]. */
    suspend fun blockUser(myUid: String, targetUid: String) = api.blockUser(myUid, UserId(targetUid))

    suspend fun toggleFollow(myUid: String, item: UserItem, position: Int = -1): String? {
        val followed = item.followStatus() == "following" || item.followStatus() == "friends"
        val result = if (followed) api.unfollowUser(myUid, item.id) else api.followUser(myUid, UserId(item.id))
        if (ErrorHandling.handleApiError(result.error)) return null
        val status = result.data?.followRelationStatus ?: return null
        item.updateRelationState(status, null)
        EventBus.post(RelationEvent(item.id, status, position))
        return status
    }
}
