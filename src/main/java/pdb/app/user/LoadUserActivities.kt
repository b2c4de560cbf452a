/*
 * Loads a user's activities into the view model: cached data first, then a repository fetch that
 * feeds recommended users and rewrites the cache. Errors replace the state only when it holds
 * nothing, so cached content survives a failed fetch.
 */
package pdb.app.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import unnamed.ResultState2
import unnamed.handleApiError
import unnamed.loadingStateOf
import unnamed.setErrorStateIfEmpty
import unnamed.setSuccessValue
import unnamed.Logger

internal class LoadUserActivities(
    private val userId: String?,
    private val model: HomeUserProfileViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // For userId "42" the key is user_activity_42; a null id gives user_activity_null.
            val cacheKey = "user_activity_$userId"

            model.userInfoState.value = ResultState2.loadingStateOf()

            // Cached activities are shown first, then refreshed from the repository.
            val cachedActivities = withContext(Dispatchers.IO) {
                ActivitiesCacheLoader(
                    true,
                    type = Cache.Type.RESPONSE,
                    cacheKey,
                ).invoke()
            }

            // An empty or missing cache leaves the loading state in place.
            if (!cachedActivities.isNullOrEmpty()) {
                model.userInfoState.setSuccessValue(cachedActivities)
            }

            val result = model.profileRepo.getUserActivities(userId)

            if (result.error.handleApiError()) {
                model.userInfoState.setErrorStateIfEmpty()
                return
            }

            val loadedActivities = result.result.activities

            model.updateRecommendedUsersFor(userId, loadedActivities)

            // Saved under the same key and cache type read above, so the next load starts from
            // this result.
            Cache.save(
                loadedActivities,
                type = Cache.Type.RESPONSE,
                cacheKey,
                true,
            )
        } catch (t: Throwable) {
            model.userInfoState.setErrorStateIfEmpty()
            Logger.error(model.TAG, t)
        }
    }
}
