package unnamed

import pdb.app.repo.user.UpdateUserSettingBody

/**
 * Each task gets a fresh id unless one is passed in.
 */
class UpdateUserSettingTask(
    val userId: String,
    val settingMap: Map<String, Any>,
    private val id: String = IdUtils.newId(),
    val silent: Boolean = false,
    val enabled: Boolean = true
) : JoinBoardCallback {

    override fun getId(): String {
        return id
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
    override suspend fun execute(force: Boolean) {
        val errorResult = AppComponent.apiClient()
           .create(UserApi::class.java)
           .updateUserSettings(userId, UpdateUserSettingBody(settingMap))
        // API errors are routed through handleApiError with hasPermission set to false.
        errorResult.error.handleApiError(hasPermission = false)
    }

    override fun isSilent(): Boolean{
        return silent
    }

    override fun onSuccess() {
    }

    /**
     * Failures are only logged, and onSuccess does nothing.
     */
    override fun onError(throwable: Throwable) {
        throwable.logError()
    }
}
