/*
 * Holds the current user's push-notification settings as a state flow and keeps local edits until
 * they are sent. Loading starts when the object is built. A cached response keyed by user id is
 * shown first, then the server copy replaces it and is written back to the cache. Each
 * updateSetting call rewrites the matching entry, queues its key and value, and immediately calls
 * syncPendingChanges, which submits the queue and caches the edited list.
 */
package pdb.app.user.setting.push

import unnamed.launch
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pdb.app.base.common.Cache
import pdb.app.common.UserViewModel
import pdb.app.repo.user.PushNotification
import pdb.app.repo.user.Setting
import pdb.app.repo.user.Settings
import pdb.app.repo.user.UserSettingData
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.Logger
import unnamed.UpdateUserSettingTask
import unnamed.UserApi
import unnamed.throwIfError

class PushNotifyManagerViewModel : UserViewModel() {
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState
    /**
     * Keyed by setting key, so editing the same key twice keeps only the latest value. Entries
     * stay here until a submit succeeds.
     */
    private val pendingChanges = LinkedHashMap<String, Any?>()

    data class UiState(
        val settings: List<PushNotification>? = null,
        val loadState: LoadState? = null
    )

    init {
        loadSettings()
    }

    /**
     * Applies v to the current state and publishes the result. The callers here build a fresh
     * UiState, so any field they leave out goes back to its default.
     */
    private fun emitUpdate(
        v: UiState.() -> UiState
    ) {
        mutableUiState.value = mutableUiState.value.v()
    }

    fun loadSettings() {
        launch {
            // A fresh UiState also clears any settings shown before, for the whole time loading
            // runs.
            emitUpdate { UiState(loadState = LoadState.LOADING) }

            val userId = userContext.getUserId()
            val cacheKey = "UserSetting$userId"

            // Show the cached settings first, then refresh them from the server
            val cache = Cache.loadFromCache<UserSettingData>(Cache.Type.RESPONSE, cacheKey)
            if (cache != null) {
                emitUpdate {
                    UiState(
                        settings = cache.settings.pushNotification,
                        loadState = LoadState.SUCCESS
                    )
                }
            }

            try {
                val result = ApiClientProvider.retrofit
                    .create(UserApi::class.java)
                    .getUserSettings(userId)
                result.error.throwIfError()
                val data = requireNotNull(result.data)
                emitUpdate {
                    UiState(
                        settings = data.settings.pushNotification,
                        loadState = LoadState.SUCCESS
                    )
                }
                Cache.save(data, Cache.Type.RESPONSE, cacheKey)
            } catch (e: Throwable) {
                Logger.e(TAG, e)
                // On failure the settings become null even if cached ones were shown, because a
                // fresh UiState is emitted.
                emitUpdate { UiState(loadState = LoadState.ERROR) }
            }
        }
    }

    fun syncPendingChanges() {
        if (pendingChanges.isNotEmpty()) {
            // An exception from submit or from the cache step makes the result a failure, which
            // keeps pendingChanges for the next call.
            val result = runCatching {
                userContext.settingsUpdater.submit(
                    UpdateUserSettingTask(userContext.getUserId(), pendingChanges.toMap())
                )

                val settingModel = uiState.value.settings
                if (settingModel != null) {
                    val cacheKey = "UserSetting${userContext.getUserId()}"
                    userContext.launch {
                        Cache.save(UserSettingData(Settings(settingModel)), Cache.Type.RESPONSE, cacheKey)
                    }
                } else {
                    null
                }
            }

            if (result.isSuccess) {
                pendingChanges.clear()
            }
        }
    }

    fun updateSetting(setting: Setting) {
        // If no settings have loaded yet, the edit is dropped and nothing is queued.
        val settings = mutableUiState.value.settings ?: return
        val s = settings.toMutableList()
        // Only the first group that holds the key is updated. For example, if groups 0 and 2 both
        // hold key k, group 2 keeps its old value because the loop returns.
        s.forEachIndexed { index, notification ->
            val settingIndex = notification.settings
                .indexOfFirst { it.key == setting.key }
                .takeIf { it >= 0 }
            if (settingIndex != null) {
                val l = notification.settings.toMutableList()
                l[settingIndex] = setting
                s[index] = notification.copy(settings = l)
                pendingChanges[setting.key] = setting.value
                emitUpdate { UiState(settings = s) }
                syncPendingChanges()
                return
            }
        }
    }
}
