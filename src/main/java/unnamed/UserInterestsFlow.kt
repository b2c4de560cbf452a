package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.repo.user.UserInterestData

/** [userId]'s interests as the server answers them to [viewerId] (the signed-in user); an API error gives none. */
fun userInterestsFlow(api: UserApi, viewerId: String?, userId: String): Flow<UserInterestData> = flow {
    val result = api.getUserInterests(userId)
    if (!result.error.handleApiError(showToast = false)) result.data?.let { emit(it) }
}
