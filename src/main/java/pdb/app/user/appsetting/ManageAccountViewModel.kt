/*
 * Backs an account-management screen. It shows which email and Google logins are bound, binds a
 * Google account from a sign-in result, unbinds either login and signs the user out.
 * loadAccountInfo fills emailState, googleState and infoState first from the cache and then from
 * the server, and saves the server reply under a per-user key. Screens observe the read-only flows
 * and LiveData. busyState guards the two unlink calls, and loadingState covers sign-out.
 */
package pdb.app.user.appsetting

import unnamed.launch
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.router.Router
import pdb.app.common.UserViewModel
import pdb.app.repo.auth.Auth
import pdb.app.repo.auth.AuthAccountInfo
import pdb.app.repo.auth.ReqBodyGoogleAuth
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.ChatManager
import unnamed.GoogleAuthHelper
import unnamed.Logger
import unnamed.UserApi
import unnamed.GsonProvider
import unnamed.handleApiError

class ManageAccountViewModel : UserViewModel() {

    /**
     * Created on first use and shared by buildSignInIntent and handleSignInResult.
     */
    val googleHelper by lazy {
        GoogleAuthHelper()
    }

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    /**
     * Null until account info loads, and set back to null after a successful email unbind.
     */
    private val emailState = MutableStateFlow<Auth?>(null)
    val emailFlow: StateFlow<Auth?> = emailState

    private val googleState = MutableStateFlow<Auth?>(null)
    val googleFlow: StateFlow<Auth?> = googleState

    private val sentState = MutableStateFlow(false)
    val sentFlow: StateFlow<Boolean> = sentState

    /**
     * Checked before an unlink coroutine starts, so an unlink call made while another is in flight
     * returns without doing anything.
     */
    private val busyState = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busyState

    /**
     * Stays an empty string until cached or server account info arrives.
     */
    private val infoState = MutableStateFlow("")
    val infoFlow: StateFlow<String> = infoState

    private val authService by lazy {
        ApiClientProvider.retrofit().create(UserApi::class.java)
    }

    private val accountService by lazy {
        ApiClientProvider.retrofit().create(AuthApi::class.java)
    }

    fun buildSignInIntent(context: Context): Intent {
        return googleHelper.getSignInIntent2(context)
    }

    fun loadAccountInfo() {
        launch {
            runCatching {

                run {
                    // The key includes the current user id, so one user's cached account info is
                    // never shown for another user.
                    val cacheName = "AuthAccountInfo_${userContext.currentUserId()}"
                    val cacheType = Cache.Type.RESPONSE
                    // The cache is read off the main thread. A null result, from a missing or
                    // unreadable entry, skips the early fill.
                    withContext(Dispatchers.IO) {
                        loadCachedAccount(true, cacheType, cacheName)
                    }?.also { cacheValue ->
                        emailState.value = cacheValue.auths.email
                        googleState.value = cacheValue.auths.google
                        infoState.value = cacheValue.information
                    }
                    // Server values overwrite the cached ones. If handleApiError reports an error,
                    // the coroutine returns early, the cached values stay on screen and nothing is
                    // saved.
                    accountService.getAccountInfo().also { response ->
                        if (handleApiError(response.error))
                            return@launch
                        // Missing data throws here. runCatching catches it and the failure is
                        // logged below.
                        val info = requireNotNull(response.data)
                        emailState.value = info.auths.email
                        googleState.value = info.auths.google
                        infoState.value = info.information

                        // Saved after the flows update, so the next load shows this reply first.
                        Cache.save(response.data, cacheType, cacheName)
                    }
                }

            }.onFailure {
                Logger.error(TAG, it)
            }
        }
    }

    /**
     * Reads the in-memory LRU cache when preferLru is true, otherwise a file in the cache
     * directory. It returns null when there is no entry or when any step throws, and the exception
     * is logged.
     */
    private fun loadCachedAccount(
        preferLru: Boolean,
        cacheType: Cache.Type,
        cacheName: String
    ): AuthAccountInfo? {
        return runCatching {
            val start = SystemClock.uptimeMillis()
            val json = when (preferLru) {
                true -> Cache.lruCache(cacheType).get(cacheName)
                else -> {
                    val cache = File(
                        Cache.cacheDir(cacheType),
                        cacheName
                    )
                    if (cache.exists()) {
                        FileInputStream(cache).use { String(it.readBytes()) }
                    } else {
                        null
                    }
                }
            }
            val gson = GsonProvider.gson
            if (json == null)
                // runCatching is inline, so this returns null from loadCachedAccount itself and
                // skips parsing.
                return null
            // The TypeToken supplies the full target type to Gson.
            gson.fromJson<AuthAccountInfo>(json, object : TypeToken<AuthAccountInfo>() {}.type).also {
                Logger.debug("Cache") { "loadFromCache $cacheType [$cacheName] cost = ${SystemClock.uptimeMillis() - start}, obj = $it" }
            }
        }.onFailure {
            Logger.error("Cache", it)
        }.getOrNull()
    }

    /**
     * The email argument is ignored. Only sentState changes, and nothing here sets it back to
     * false.
     */
    fun onEmailSent(email: String) {
        sentState.value = true
    }

    private suspend fun bindGoogleAccount(token: String) {
        ReqBodyGoogleAuth(token).also { body ->
            accountService.bindGoogle(body).also { response ->
                if (handleApiError(response.error))
                    return

                // On success this starts a fresh load instead of setting googleState directly, so
                // all three flows reflect the server.
                loadAccountInfo()
            }
        }
    }

    fun handleSignInResult(data: Intent) {
        googleHelper.handleSignInResult(data) { token ->
            // No token means the sign-in gave nothing to bind.
            if (token == null) return@handleSignInResult
            // Runs in viewModelScope, so the bind is cancelled if the view model is cleared.
            viewModelScope.launch {
                bindGoogleAccount(token)
            }
        }
    }

    fun signOut(forever: Boolean) {
        launch {
            try {
                loadingState.value = true
                // The server call comes first. If it throws, local login state is kept, chat stays
                // connected and no navigation happens.
                accountService.signOut(forever)
                userContext.clearLoginState()

                ChatManager.logout()
                Router.toLogin()
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            } finally {
                // Reset in finally so the loading indicator clears on both success and failure.
                loadingState.value = false
            }
        }
    }

    fun unlinkEmail() {
        if (busyFlow.value)
            return
        launch {
            try {
                busyState.value = true
                // emailState is cleared only when handleApiError reports no error. On failure the
                // bound email stays shown.
                accountService.unbindEmail().also { response ->
                    if (handleApiError(response.error).not()) {
                        // assign manually
                        emailState.value = null
                    }
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            } finally {
                busyState.value = false
            }
        }
    }

    fun unlinkGoogle() {
        if (busyFlow.value)
            return
        launch {
            try {
                busyState.value = true
                // Same rule as the email unbind: googleState becomes null only on a successful
                // reply.
                accountService.unbindGoogle().also { response ->
                    if (handleApiError(response.error).not()) {
                        // assign manually
                        googleState.value = null
                    }
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
            } finally {
                busyState.value = false
            }
        }
    }
}
