package pdb.app

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.GsonProvider

/** Signs a test user in by email code, as the login screen does: the code is read from the server's log lines in [logged]. */
object TestAccounts {
    fun signIn(email: String, logged: List<String>): String = runBlocking {
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val code = logged.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        signedIn.user.userID
    }
}
