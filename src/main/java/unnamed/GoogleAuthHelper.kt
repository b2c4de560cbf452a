/*
 * Runs Google Sign-In: one cached client requests email and an ID token, its intent starts
 * sign-in, and the returned intent yields the account. A usable token goes to the caller's success
 * callback, failures end in an error toast, and cancellations are only logged. requestGoogleAuth
 * then sends that token to the backend and saves the auth data it returns.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.repo.auth.Data
import pdb.app.repo.auth.ReactiveData
import pdb.app.repo.auth.ReqBodyGoogleAuth
import pdb.app.wording.R as WR

class GoogleAuthHelper {
    private val logTag = "Auth"

    /**
     * Built by the first call to getSignInClient or getSignInIntent2 and reused afterwards, so the
     * context of that first call is the one kept.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Passed to requestIdToken so the signed-in account carries an ID token for this web client.
     */
    private val webClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    fun getSignInClient(context: Context): GoogleSignInClient {
        if (this.signInClient == null) {
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(this.webClientId)
                .build()
            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            this.signInClient = googleSignInClient
        }
        return this.signInClient!!
    }

    /**
     * Same lazy setup as getSignInClient, then returns the intent the caller launches to start
     * sign-in.
     */
    fun getSignInIntent2(context: Context): Intent {
        if (this.signInClient == null) {
            val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(this.webClientId)
                .build()
            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            this.signInClient = googleSignInClient
        }
        return this.signInClient!!.signInIntent
    }

    /**
     * Expects the Intent returned by the sign-in activity; success is called only when the account
     * has a non-empty ID token.
     */
    fun handleSignInResult(data: Intent, success: (idToken: String?) -> Unit) {
        val googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)

        googleSignInAccountTask.addOnSuccessListener { account ->
            handleSignInAccount(account, success)
        }
        googleSignInAccountTask.addOnFailureListener { e ->
            handleSignInFailure(e)
        }
        googleSignInAccountTask.addOnCanceledListener {
            handleSignInCancel()
        }
    }


    private fun handleSignInAccount(
        account: GoogleSignInAccount,
        success: (idToken: String?) -> Unit
    ) {
        val idToken = account.idToken
        Logger.debug(logTag, "GoogleSignIn account ${account.email}")

        // A missing or empty token counts as failure: the generic error toast is shown and success
        // is never called.
        if (idToken == null || idToken.isEmpty()) {
            Logger.debug(logTag) { "unable to get google sign in token" }
            AppToast
                .newBuilder()
                .setBackgroundColor(R.drawable.ic_error)
                .setMessage(AppContext.get().getString(WR.string.common_error_state))
                .show()

            return
        }

        Logger.debug(logTag, "token received")
        success(idToken)

        // Runs after success has the token: unless remembering Google auth is enabled, the cached
        // client signs out and revokes access, so the Google session is not kept.
        if (!AppPreferences.INSTANCE.isRememberGoogleAuth()) {
            signInClient?.signOut()
            signInClient?.revokeAccess()
        }
    }

    private fun handleSignInFailure(e: Exception) {
        Logger.error(logTag, e)

        // Only ApiException carries a status to map; any other exception gets the generic error
        // text.
        val errorMessage = when (e) {
            is ApiException -> {
                Logger.warn(logTag, e.status.toString())
                getErrorMessage(e)
            }
            else -> AppContext.get().getString(WR.string.common_error_state)
        }

        val toast = AppToast
            .newBuilder()
            .setBackgroundColor(R.drawable.ic_error)
        // A null message means a cancelled sign-in, so no toast appears.
        if (errorMessage != null) {
            toast
                .setMessage(errorMessage)
                .show()
        }
    }

    // Returns null for cancelled sign-ins, which need no message.
    fun getErrorMessage(exception: ApiException): String? {
        // The shared Status constants are checked first, then the numeric status code. For
        // example, code SIGN_IN_CANCELLED returns null and NETWORK_ERROR returns the network error
        // text.
        return when (exception.status) {
            Status.RESULT_INTERNAL_ERROR -> AppContext.get().getString(WR.string.network_error)
            Status.RESULT_INTERRUPTED -> AppContext.get().getString(WR.string.network_error)
            Status.RESULT_TIMEOUT -> AppContext.get().getString(WR.string.network_error)
            Status.RESULT_CANCELED -> null
            else -> when (exception.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> AppContext.get().getString(WR.string.network_error)
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> null
                else -> AppContext.get().getString(WR.string.common_error_state)
            }
        }
    }

    private fun handleSignInCancel() {
        Logger.warn(logTag, "google cancel")
    }


    /**
     * Returns null on success and on any failure; a ReactiveData comes back only when the server
     * reports an error and its data converts. onLoading(true) is called first and onLoading(false)
     * on each way out.
     */
    suspend fun requestGoogleAuth(
        idToken: String?,
        onResult: suspend (Data) -> Unit,
        onLoading: (isLoading: Boolean) -> Unit,
    ): ReactiveData? {
        return runCatching {
            onLoading(true)
            val api = ApiClientProvider.retrofit().create(AuthApi::class.java)
            // A null idToken is sent as an empty string rather than skipping the request.
            val body = jsonBody(ReqBodyGoogleAuth(idToken.orEmpty()))
            api.googleAuth(body)
        }.mapCatching {
            val response = it
            when {
                // success
                !response.error.hasErrorCode() -> {
                    saveAuthData(response.data)
                    Logger.info(logTag, response.toString())

                    onLoading(false)
                    onResult(response.data)
                    null
                }
                // handled error
                else -> {
                    val data = response.data?.toReactiveData()
                    // With no convertible data, throwIfHandled may throw; mapCatching turns that
                    // into a failure, which onFailure then logs and reports.
                    if (data == null) response.error.throwIfHandled()

                    onLoading(false)
                    data
                }
            }
        }.onFailure {
            Logger.error(logTag, it)
            it.showUnhandledError()
            onLoading(false)
        }.getOrNull()
    }
}
