package unnamed

import pdb.app.common.UserContext
import pdb.app.network.ShownBody

/**
 * Shows or hides the user's region on their profile, as a task on the user's queue; the region
 * the server answers replaces the one the user's info holds.
 */
class UserSettingUpdate(
    val userId: String,
    val shown: Boolean,
    override val id: String = java.util.UUID.randomUUID().toString()
) : JoinBoardCallback {

    override val retryIfError: Boolean get() = false

    override val oneshot: Boolean get() = true

    override suspend fun execute(retry: Boolean) {
        val response = AppComponent.apiClient()
            .create(UserApi::class.java)
            .updateRegionVisibility(userId, ShownBody(shown))
        response.error.handleApiError(showToast = false)
        val region = requireNotNull(response.data).region
        UserContext.current().updateUserInfo { it.copy(region = region) }
    }

    override fun onSuccess() {
    }

    override fun onError(t: Throwable) {
        t.logError()
    }
}
