/*
 * Drives the email-code login: sendEmailCode remembers the address and requests a code for it, and
 * submitCode exchanges that address and a typed code for an auth result. On success it stores the
 * auth data, updates UserContext and navigates onward. On failure it routes error codes to the
 * input reset, the EventBus or handleApiError. submitCode must follow sendEmailCode, since it
 * needs the stored email.
 */
package pdb.app.login.email.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.toast.AppToast
import pdb.app.common.UserContext
import pdb.app.login.BaseLoginViewModel
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.wording.R
import unnamed.ApiClientProvider
import com.google.firebase.Firebase
import unnamed.AuthApi
import unnamed.Logger
import com.google.firebase.analytics.analytics
import unnamed.EventBus
import unnamed.toReactiveData
import unnamed.handleApiError
import unnamed.hasErrorCode
import unnamed.jsonBody
import unnamed.navigateAfterLogin
import unnamed.saveAuthData
import unnamed.saveAuthResult
import unnamed.showUnhandledError
import unnamed.track

class EmailVerificationViewModel : BaseLoginViewModel() {
    /**
     * True from a submit until its coroutine finishes; submitCode refuses new work while it is
     * set.
     */
    protected val loadingState = MutableLiveData(false)

    val loading: LiveData<Boolean> = loadingState

    private val mutableClearCode = MutableLiveData(false)
    val clearCode: LiveData<Boolean>
        get() = mutableClearCode

    /**
     * Set by sendEmailCode; while it is null, submitCode shows a toast instead of calling the
     * server.
     */
    private var email: String? = null

    fun sendEmailCode(email: String) {
        // The view model outlives a rotation or a return from the back stack; a code already
        // sent to this address is not sent again, so the one received stays valid.
        if (this.email == email) return
        viewModelScope.launch {
            try {
                // Stored before the request, so a repeat call with the same address returns early
                // even while the first is still in flight or after it threw.
                this@EmailVerificationViewModel.email = email
                val api = ApiClientProvider.retrofit().create(AuthApi::class.java)
                val result = api.sendEmailDigit(
                    jsonBody(
                        ReqBodySendEmailDigit(email)
                    )
                )
                if (result.error.handleApiError()) {
                    return@launch
                }
            } catch (e: Throwable) {
                e.showUnhandledError()
                Logger.error("PDB_LOGIN", e)
            }
        }
    }

    fun submitCode(code: String) {
        if (loadingState.value == true) {
            return
        }
        if (email.isNullOrEmpty()) {
            AppToast.builder().setMessageRes(R.string.login_please_give_our_your_email).show()
            return
        }
        // A local copy keeps the address fixed inside the coroutine.
        val email = requireNotNull(this.email)
        track("emailLoginCodeSubmit") { putString("email", email) }
        // Set synchronously before launching, so a second call, e.g. from onComplete followed by a
        // Continue tap, returns at the loading check.
        loadingState.value = true
        viewModelScope.launch {
            try {
                val api = ApiClientProvider.retrofit().create(AuthApi::class.java)
                val result = api.emailCodeAuth(
                    jsonBody(
                        ReqBodyEmailCodeAuth(email, code)
                    )
                )
                if (result.error.hasErrorCode()) {
                    var handled = false
                    // E40305 sets clearCode, and handled stays false so handleApiError still runs.
                    // E40601 posts its data to the EventBus and falls through to handleApiError
                    // only when toReactiveData yields null.
                    if (result.error.code == "E40305") {
                        mutableClearCode.value = true
                    } else if (result.error.code == "E40601") {
                        val errorData = result.data.toReactiveData()
                        if (errorData != null) {
                            EventBus.post(errorData)
                            handled = true
                        }
                    }
                    if (!handled) {
                        result.error.handleApiError()
                    }
                    return@launch
                }
                Firebase.analytics.setUserProperty("is_new_user", result.data.isNewUser.toString())
                Logger.info("PDB_LOGIN", result.toString())
                saveAuthResult(result)
                saveAuthData(result.data)
                UserContext.onLogin(result.data.user.userID, result.data.user.userTitle == "Wanderer")
                UserContext.updateUser(result.data.user.userID)
                UserContext.commit()
                // Waits 1000 ms after UserContext is committed before tracking and navigating.
                delay(1000)
                track("emailLogin") { putString("email", email) }
                navigateAfterLogin(result.data.user.userID, deeplinkUri, result.data.onBoarding, result.data.user.onBoarding, result.data.isNewUser)
            } catch (e: Throwable) {
                e.showUnhandledError()
                Logger.error("PDB_LOGIN", e)
            }
        }.invokeOnCompletion { loadingState.value = false }
    }
}
