/*
 * Backs the privacy settings screen by keeping an immutable PrivacySettingState in LiveData. A
 * collector started in init copies the user's region and age from userContext into that state. The
 * two write methods send changes through UserApi, then write the returned region back into
 * userContext, the same source the collector reads. setLocationEnabled also tracks request
 * progress in loadState, while setChecked cancels any earlier visibility request before starting a
 * new one. openBlockedUsers opens a configured link in the in-app browser, falling back to a fixed
 * URL.
 */
package pdb.app.user.appsetting

import unnamed.launch
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.web.WebBrowserActivity
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.ShownBody
import pdb.app.repo.user.UseLocation
import kotlinx.coroutines.flow.filterNotNull
import unnamed.EventBus as AppEventBus
import unnamed.LoadState
import unnamed.LocationEnabledEvent
import unnamed.PrivacySettingState
import unnamed.SilentException
import unnamed.UserApi
import unnamed.requestApi as callApi
import unnamed.handleApiError
import unnamed.orDefault
import unnamed.showUnhandledError

class AppPrivacySettingViewModel :  UserViewModel() {

    private val stateData = MutableLiveData(PrivacySettingState(useLocation = false, emojiAddress = ""))

    val state = stateData as LiveData<PrivacySettingState>

    private var locationJob: Job? = null

    init {
        launch {
            // Mirror the user's region into the screen state
            userContext
                .userInfoFlow()
                .filterNotNull()
                .collectLatest {
                    // A user info value without a region leaves the screen state unchanged.
                    val region = it.region ?: return@collectLatest
                    // A missing age counts as 0, so isAdult stays false; for example, age 17 gives
                    // false and 18 gives true.
                    val age = it.ageStatus?.age ?: 0
                    // Copying the current value keeps fields this collector does not set, such as
                    // loadState, across updates.
                    stateData.value = stateData.value?.copy(
                        useLocation = region.useLocation == true,
                        emojiAddress = region.emojiAddress,
                        shortDisplay = region.shortDisplay.orDefault { region.emoji ?: "" },
                        shown = region.shown,
                        isAdult = age >= 18,
                        emoji = if (region.useLocation == true) "\uD83C\uDFD9" else "\u2601\uFE0F\uFE0F\uFE0F\uFE0F\uFE0F"
                    )

                }
        }
    }

    fun setLocationEnabled(enableLocation: Boolean) {
        launch {
            // LOADING is set before the request, so the screen shows progress until onFailure or
            // onSuccess replaces it.
            stateData.value = stateData.value?.copy(loadState = LoadState.LOADING)
            runCatching {
                val response = callApi(UserApi::class.java){
                    updateUseLocation(userContext.userId(), UseLocation(enableLocation))
                }
                response.error.handleApiError()
                // requireNotNull turns a missing payload into a failure, which onFailure maps to
                // ERROR instead of saving an empty region.
                val region = requireNotNull(response.data).region
                userContext.updateUserInfo {
                    it.copy(region = region)
                }
            }.onFailure {
                stateData.value = stateData.value?.copy(loadState = LoadState.ERROR)
            }.onSuccess {
                stateData.value = stateData.value?.copy(loadState = LoadState.SUCCESS)
                // The event is posted only when location was turned on, and only after the new
                // region has been saved.
                if (enableLocation) {
                    AppEventBus.post(LocationEnabledEvent())
                }
            }
        }
    }

    companion object {
        private fun blockedUsersUrl() : String {
            return "https://www.app-site.example/setting?type=ignorece"
        }
    }

    fun openBlockedUsers(context: Context) {
        val userConfigs = UserContext.current().userConfigs().value
        // If no blocked-users link is configured, the fixed URL from the companion is used.
        WebBrowserActivity.open(context, userConfigs.urlConfig?.blockedUsersLink.orDefault { blockedUsersUrl() })
    }

    fun toggleChecked() {
        // A null state or a null shown flag counts as hidden, so the first toggle asks for the
        // region to be shown.
        setChecked(!(state.value?.shown ?: false))
    }

    fun setChecked(checked: Boolean) {
        // Cancelling the previous job before starting a new one means only one visibility request
        // is tracked in locationJob at a time.
        locationJob?.cancel()
        locationJob = launch {
            runCatching {
                val response = callApi(UserApi::class.java) {
                    updateRegionVisibility(
                        userContext.userId(),
                        ShownBody(checked)
                    )
                }
                response.error.handleApiError()
                val region = requireNotNull(response.data).region
                userContext.updateUserInfo {
                    it.copy(region = region)
                }
            }.onFailure {
                // SilentException failures end quietly, and any other failure is shown to the
                // user.
                if (it is SilentException) return@launch
                it.showUnhandledError()
            }
        }
    }
}
