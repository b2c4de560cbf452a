/*
 * Handles a welcome screen's login through Google sign-in and account reactivation. The caller
 * builds a sign-in intent with createSignInIntent and passes the returned intent to
 * handleSignInResult. That exchanges the token through the helper, and on success postLogin
 * records the user, saves auth data and navigates. Whatever requestGoogleAuth returns is posted to
 * EventBus, where showReactiveAccountDialog waits for ReactiveData and offers reactivateAccount
 * from a dialog. The loading flow is written by the helper's callback, the dialog's buttons and
 * reactivation, so views observing it see all three.
 */
package pdb.app.login.welcome

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannedString
import android.text.style.TypefaceSpan
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.core.text.inSpans
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.login.BaseLoginViewModel
import pdb.app.repo.auth.Data
import pdb.app.repo.auth.ReactiveData
import pdb.app.repo.user.ActiveAccountReqBody
import pdb.app.wording.R as WordingR
import unnamed.ApiClientProvider
import unnamed.AppPreferences
import unnamed.AuthApi
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.GoogleAuthHelper
import unnamed.Logger
import unnamed.TimeFormatter
import unnamed.hasErrorCode
import unnamed.navigateAfterLogin
import unnamed.saveAuthData
import unnamed.showUnhandledError
import unnamed.track

class WelcomeLoginViewModel : BaseLoginViewModel() {

    /**
     * At construction, unless the remember-Google-auth preference is set, the auth client is
     * signed out; runCatching catches any exception so this step cannot make construction throw.
     */
    init {
        runCatching {
            if (!AppPreferences.INSTANCE.isRememberGoogleAuth()) {
                UserContext.authClient().signOut()
            }
        }
    }

    private val signInHelper = GoogleAuthHelper()

    /**
     * Only this class writes the flow; views read it through the read-only loading property.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /** Create Google sign in intent */
    fun createSignInIntent(context: Context): Intent {
        return signInHelper.getSignInIntent2(context)
    }

    /**
     * The helper's callback supplies the token, which may be null, and hands it on to
     * loginWithToken.
     */
    fun handleSignInResult(data: Intent) {
        signInHelper.handleSignInResult(data) {
            loginWithToken(it)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    /**
     * requestGoogleAuth receives postLogin as the step to run on success and a lambda that mirrors
     * its loading state into _loading.
     */
    private fun loginWithToken(it: String?) {
        viewModelScope.launch {
            val data = signInHelper.requestGoogleAuth(it, ::postLogin) { l ->
                setLoading(l)
            }
            // A non-null result is broadcast on EventBus; showReactiveAccountDialog reacts only
            // when it is ReactiveData.
            data?.let {
                EventBus.post(it)
            }
        }
    }

    private suspend fun postLogin(data: Data) {
        // The second argument is true only when userTitle is exactly "Wanderer", with case and
        // spelling matching.
        UserContext.setUserInfo(data.user.userID, data.user.userTitle == "Wanderer")

        Firebase.analytics.setUserProperty(
            "is_new_user", data.isNewUser.toString()
        )

        UserContext.updateUser(data.user.userID)

        // Runs after setUserInfo and updateUser so both changes are applied together before
        // saveAuthData keeps the login data.
        UserContext.commit()

        saveAuthData(data)

        track("googleLogin")
        // After tracking, navigation waits one second; because this is a suspend delay, cancelling
        // the calling coroutine here skips navigation.
        delay(1000)
        navigateAfterLogin(
            data.user.userID,
            deeplinkUri,
            data.onBoarding,
            data.user.onBoarding,
            data.isNewUser
        )
    }

    fun showReactiveAccountDialog(context: Context) {
        // The job is kept so the lifecycle observer below can cancel the subscription; events of
        // any other type fall through the when and are ignored.
        val job = launch {
            EventBus.subscribe {
                when (it) {
                    is ReactiveData -> {
                        val title = context.getString(WordingR.string.reactive_account)
                        val typeface = Typeface.DEFAULT
                        // Builds the message as part 1, user name, part 2, delete date, part 3,
                        // expire date, part 4. The name and both dates are set at weight 500. A
                        // space follows parts 1 to 3 and the name, but the dates are followed
                        // directly by the next part.
                        val content = SpannedString(PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                            append(context.getString(WordingR.string.reactive_account_content_part_1))
                            append(" ")
                            inSpans(TypefaceSpan(Typeface.create(typeface, 500, false))) {
                                append(it.user.userName)
                            }
                            append(" ")
                            append(context.getString(WordingR.string.reactive_account_content_part_2))
                            append(" ")
                            inSpans(TypefaceSpan(Typeface.create(typeface, 500, false))) {
                                append(TimeFormatter.convertToFriendlyTimeStr2(it.deleteDate))
                            }
                            append(context.getString(WordingR.string.reactive_account_content_part_3))
                            append(" ")
                            inSpans(TypefaceSpan(Typeface.create(typeface, 500, false))) {
                                append(TimeFormatter.convertToFriendlyTimeStr2(it.expireDate))
                            }
                            append(context.getString(WordingR.string.reactive_account_content_part_4))
                        })
                        // Either button clears loading. Only the button with id common_ok starts
                        // reactivateAccount with this event's data.
                        CommonDialog(
                            context,
                            title,
                            content,
                            buttonListener = { view ->
                                if (view.id == R.id.common_ok) {
                                    reactivateAccount(it)
                                }
                                _loading.value = false
                            }
                        ).setButtons(
                            arrayOf(
                                CommonDialog.DialogButton(
                                    R.id.common_ok,
                                    context.getString(WordingR.string.reactive),
                                    isBold = true
                                ),
                                CommonDialog.cancelButton()
                            ),
                            false
                        ).show()
                    }
                }
            }
        }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                job.cancel()
            }
        })
    }

    /**
     * Sends the event's auth value to activeAccount. Auth data is saved and navigation runs only
     * when the response carries no error code. A thrown error is logged and shown to the user, and
     * finally clears loading on every path.
     */
    fun reactivateAccount(data: ReactiveData) {
        launch {
            try {
                _loading.value = true
                val res =
                    ApiClientProvider.client().create(AuthApi::class.java)
                        .activeAccount(ActiveAccountReqBody(data.auth))
                if (!res.error.hasErrorCode()) {
                    saveAuthData(res.data)
                    navigateAfterLogin(
                        res.data.user.userID,
                        deeplinkUri,
                        onBoarding = res.data.user.onBoarding,
                        isNew = res.data.isNewUser
                    )
                }
            } catch (e: Throwable) {
                Logger.error("PDB_LOGIN", e)
                e.showUnhandledError()
            } finally {
                _loading.value = false
            }
        }
    }
}
