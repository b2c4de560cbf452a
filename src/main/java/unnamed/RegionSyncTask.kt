/*
 * Sends a user's region-visibility choice to the server through UserApi and passes any returned
 * error to ErrorHandling. When that user is the signed-in one, it also copies the region from the
 * response into the cached user info. By default each instance runs once, does not retry and has
 * empty success and error callbacks.
 */
package unnamed

import pdb.app.common.UserContext
import pdb.app.repo.user.RegionShowBody

/**
 * Each instance gets a fresh random UUID as its id unless one is passed in.
 */
class RegionSyncTask(
    private val userId: String,
    private val showRegion: Boolean,
    override val id: String = randomUuid(),
    override val retryIfError: Boolean = false,
    override val oneshot: Boolean = true
) : JoinBoardCallback {
    override suspend fun execute(reload: Boolean) {
        val result =
            ApiClientProvider.instance.retrofit().create(UserApi::class.java)
                .updateRegionShown(userId, RegionShowBody(showRegion))
        ErrorHandling.handleApiError(result.error)

        // Only the signed-in user's cached profile is refreshed with the returned region.
        val uc = UserContext
        if (userId == uc.currentUserId()) {
            uc.instance.updateUserInfo {
                it.copy(region = result.data!!.region)
            }
        }
    }

    override fun onSuccess() {}

    override fun onError(t: Throwable) {}
}
