package pdb.app

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.GsonProvider
import pdb.server.PdbServer
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Signs a test user in by email code, as the login screen does: the code is read from the server's log lines in [logged]. */
object TestAccounts {
    /** Starts the server stand-in once (the app reads its address once) and collects its log lines into [logged], if given. */
    fun startServer(logged: MutableList<String>? = null) {
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        if (logged == null) return
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
    }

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

    /** Signs in as [signIn] does, then loads the user's info as the app does on start, and waits for it. */
    fun signInWithInfo(email: String, logged: List<String>): String {
        val id = signIn(email, logged)
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value?.id == id }
        assertEquals(id, UserContext.current().userInfo.value?.id)
        return id
    }
}
