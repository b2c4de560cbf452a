/*
 * Holds the logic behind the app settings screen: signing out, toggling chat translation and
 * toggling the IRL setting. Both toggles are sent to the server before the local user state
 * changes. The loading flag tracks only the full sign-out path. That path ends the server session,
 * clears local login state, logs out of chat and Google sign-in, and deletes the FCM token, in
 * that order, before routing to login. irlEnabled links updateIrlSetting to onCleared, which
 * writes a preference when the view model is destroyed.
 */
package pdb.app.user.appsetting

import unnamed.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.IRLSettings
import pdb.app.network.bean.EnableBody
import unnamed.AnalyticsTracker
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.AuthApi
import unnamed.ChatManager
import unnamed.GoogleAuthHelper
import unnamed.IrlApi
import unnamed.Logger
import unnamed.MmkvStore
import androidx.preference.PreferenceManager
import unnamed.logError
import unnamed.logFailure
import unnamed.reportError
import unnamed.throwIfHandled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppSettingViewModel : UserViewModel() {

    private val mutableLoading = MutableLiveData(false)
    val loading = mutableLoading as LiveData<Boolean>

    /**
     * Built on the first IRL update and reused after that.
     */
    private val apiService: IrlApi by lazy {
        ApiClientProvider.getRetrofit().create(IrlApi::class.java)
    }

    /**
     * Set to true after any successful updateIrlSetting call, whether it enabled or disabled IRL;
     * onCleared reads it.
     */
    var irlEnabled: Boolean = false

    fun logout() {
        // When Google auth is remembered, only the local logged-out flag is set, and no server
        // sign-out, chat logout or token deletion happens.
        if (AppPreferences.INSTANCE.isRememberGoogleAuth()) {
            UserContext.setLoggedOut(true)
            Router.toLogin()
        } else {
            viewModelScope.launch {
                try {
                    // The stored FCM token is read before the session is cleared; a missing value
                    // becomes an empty string.
                    val uid = MmkvStore.INSTANCE.getStore().getString("FirebaseFCMToken", null).orEmpty()
                    mutableLoading.value = true
                    ApiClientProvider.getRetrofit().create(AuthApi::class.java).signOut()
                    userContext.clearLoginState()
                    ChatManager.logout()
                    GoogleAuthHelper().getSignInClient(AppContext.getContext()).signOut()
                    // A failed token deletion is only logged, so navigation to login still
                    // happens; the blocking call runs on the IO dispatcher.
                    runCatching {
                        val isSuccess = withContext(Dispatchers.IO) {
                            DeleteFcmTokenCall(uid).execute()
                        }
                        Logger.e(msg = "deleteFCMToken $uid isSuccess = $isSuccess")
                    }.onFailure { it.logFailure() }
                    Router.toLogin()
                } catch (e: Throwable) {
                    e.reportError()
                    Logger.error("Setting", e)
                } finally {
                    // Runs after both success and failure, so the loading flag is always reset.
                    mutableLoading.value = false
                }
            }
        }
    }

    fun updateUserInfoEnabled(checked: Boolean) {
        this@AppSettingViewModel.launch {
            // If the update throws, the job ends and the error is passed to logSettingError.
            UpdateUserSettingCoroutine(checked, model = this@AppSettingViewModel).run()
        }.invokeOnCompletion(::logSettingError)
    }

    override fun onCleared() {
        super.onCleared()
        // Written only when an IRL update succeeded while this view model was alive; any failure
        // while writing is ignored.
        if (irlEnabled) {
            runCatching {
                PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit()
                    .putBoolean("disableIRLMarkRead", true).apply()
            }
        }
    }

    fun updateIrlSetting(enable: Boolean, onSuccess: (() -> Unit)? = null) {
        val eventName = if (enable) "settingsIrlTrueClick" else "settingsIrlFalseClick"
        // The event is logged before the request, so it is recorded even when the update fails.
        AnalyticsTracker.logEvent(eventName)

        launch {
            val userId = UserContext.getUserId()
            val resp = apiService.enableIrl(userId, EnableBody(enable))
            // If this throws, the configs, irlEnabled and onSuccess are all skipped.
            resp.error.throwIfHandled()
            userContext.updateConfigs {
                // Keeps the other IRL fields when settings already exist; otherwise it creates
                // IRLSettings(enable, false).
                it.copy(
                    irlSettings = it.irlSettings?.copy(enable = enable) ?: IRLSettings(enable, false),
                )
            }
            irlEnabled = true

            // 成功后执行回调
            onSuccess?.invoke()
        }.invokeOnCompletion(::logIrlError)
    }

    companion object {
        /**
         * A null cause means the job completed normally, so nothing is logged.
         */
        private fun logSettingError(e: Throwable?) {
            e?.logError()
        }

        private fun logIrlError(e: Throwable?) {
            e?.logError()
        }
    }

}
