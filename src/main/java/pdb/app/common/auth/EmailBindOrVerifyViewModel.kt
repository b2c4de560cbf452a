/*
 * Sends a digit code to an email address and checks the code the user enters. For each, isDataAuth
 * chooses between a regular endpoint and a data-specific one. Progress of the check is published
 * on loadingStateFlow. A successful check publishes the caller's request tag on dataStateFlow,
 * which EmailBindOrVerifyFragment collects in order to close. The API client is built on first use
 * and reused after that.
 */
package pdb.app.common.auth

import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider as ApiClient
import unnamed.AuthApi
import unnamed.LoadState
import unnamed.Logger
import unnamed.hasErrorCode as isFailed

class EmailBindOrVerifyViewModel: UserViewModel() {

    private val apiLazy = lazy { createApi() }
    val api: AuthApi
        get() {
            return apiLazy.value
        }

    private fun createApi(): AuthApi {
        return ApiClient.retrofit().create(AuthApi::class.java)
    }

    private val loadingState = MutableStateFlow(LoadState.NONE)
    val loadingStateFlow: StateFlow<LoadState> = loadingState

    /**
     * Starts with a null tag, so observers see no finished request until a verification succeeds.
     */
    private val dataState = MutableStateFlow(EmailDataState(tag = null))
    val dataStateFlow: StateFlow<EmailDataState> = dataState

    /**
     * Neither the result nor a failure is published on either flow. Exceptions are only logged.
     */
    fun sendEmailDigit(email: String, isDataAuth: Boolean) {
        launch {
            try {
                val r = if (isDataAuth) api.sendEmailDigitForData(ReqBodySendEmailDigit(email))
                else api.sendEmailDigit(ReqBodySendEmailDigit(email))
                if (r.error.isFailed()) {
                    return@launch
                }
            } catch (throwable: Throwable) {
                Logger.logError(TAG, throwable)
            }
        }
    }

    fun verifyEmailCode(requestTag: String, email: String, code: String, isDataAuth: Boolean) {
        // Ignores the call while an earlier check is still marked LOADING.
        if (loadingState.value == LoadState.LOADING) {
            return
        }
        launch {
            try {
                loadingState.value = LoadState.LOADING
                val r = if (isDataAuth) {
                    api.verifyEmailCodeForData(ReqBodyEmailCodeAuth(email, code))
                } else api.verifyEmailCode(ReqBodyEmailCodeAuth(email, code))
                if (r.error.isFailed()) {
                    // Error code "E40305" maps to RESET and any other failure maps back to NONE.
                    // In both cases dataState is left unchanged.
                    loadingState.value =
                        if (r.error.code == "E40305") LoadState.RESET else LoadState.NONE
                    return@launch
                }
                // Set before loading returns to NONE, and this is the value the fragment dismisses
                // on.
                dataState.value = EmailDataState(requestTag)
                loadingState.value = LoadState.NONE
            } catch (throwable: Throwable) {
                Logger.logError(TAG, throwable)
                // Restores NONE after an exception so that the guard at the top lets the next call
                // through.
                loadingState.value = LoadState.NONE
            }
        }
    }



}
