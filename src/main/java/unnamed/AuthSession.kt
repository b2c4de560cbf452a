package unnamed

import android.net.Uri
import android.os.Bundle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.repo.auth.Data
import pdb.app.repo.auth.EmailResult
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.ReactiveData
import pdb.app.repo.auth.UserOnboarding

/** What comes after a sign-in: keeping the session it gives, and going on into the app. */

private val JSON = "application/json; charset=utf-8".toMediaType()

/** The request body as JSON. */
fun jsonBody(body: ReqBody): RequestBody = GsonProvider.gson.toJson(body).toRequestBody(JSON)

/** Keeps the session a sign-in gives: its tokens and who signed in. */
fun saveAuthData(data: Data) {
    UserContext.saveTokens(data.accessToken, data.refreshToken, data.expiredAt)
    UserContext.initUser(data.user.userID, data.user.userName)
}

/** Keeps the session of an email sign-in's answer. */
fun saveAuthResult(result: EmailResult) = saveAuthData(result.data)

/**
 * The account that a sign-in found pending deletion, which the user may take up again; null when
 * the answer carries none.
 */
fun Data.toReactiveData(): ReactiveData? {
    val auth = auth ?: return null
    return ReactiveData(auth, deleteDate, expireDate, user)
}

/**
 * Goes on into the app after the sign-in of [userId]: keeps the server's onboarding flags
 * ([serverOnBoarding]) and opens the home screen with the link the app was opened by, which starts
 * onboarding when [onBoarding] asks for it.
 */
fun navigateAfterLogin(
    userId: String,
    deeplinkUri: Uri?,
    serverOnBoarding: OnBoarding? = null,
    onBoarding: UserOnboarding?,
    isNew: Boolean,
) {
    serverOnBoarding?.store(userId)
    track("loginSuccess") { putBoolean("isNewUser", isNew) }
    val extras = onBoarding?.let { Bundle().apply { putParcelable("userOnboarding", it) } }
    Router.toHomeWithLink(deeplinkUri, extras, isNew)
}
