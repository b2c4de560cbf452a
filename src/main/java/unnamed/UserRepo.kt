package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.repo.user.Activity

/** The user's profile data as the user center reads it from the server. */
class UserRepo {
    private val api: UserApi get() = ApiClientProvider.retrofit().create(UserApi::class.java)

    /** The user's activities, once loaded; an API error gives none. */
    fun observeActivities(userId: String): Flow<List<Activity>> = flow {
        val result = api.getUserActivities(userId)
        emit(if (result.error.code.isEmpty()) result.result.activities else emptyList())
    }
}
