/*
 * Defines a one-shot task, never retried, that sends a user's settings to the user API. Errors in
 * the response are handled without a toast, and a thrown error passed to onError is logged.
 */
package unnamed

import pdb.app.repo.user.UpdateUserSettingBody

class UpdateUserSettingTask(
    val userId: String,
    val settingMap: Map<String, Any?>,
    override val id: String = java.util.UUID.randomUUID().toString(),
    val silent: Boolean = false,
    val enabled: Boolean = true
) : JoinBoardCallback {

    override val retryIfError: Boolean get() = false

    override val oneshot: Boolean get() = true

    fun isEnabled(): Boolean {
        return enabled
    }
    override suspend fun execute(force: Boolean) {
        val errorResult = AppComponent.apiClient()
           .create(UserApi::class.java)
           .updateUserSettings(userId, UpdateUserSettingBody(settingMap.mapNotNull { (key, value) -> (value as? Boolean)?.let { key to it } }.toMap()))
        errorResult.error.handleApiError(showToast = false)
    }

    fun isSilent(): Boolean{
        return silent
    }

    override fun onSuccess() {
    }

    override fun onError(throwable: Throwable) {
        throwable.logError()
    }
}
