package pdb.app.chat.instant

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.InstantChatApiService
import unnamed.LoadState
import java.util.concurrent.TimeUnit

/** The instant chat history, opened as the chats tab opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InstantChatHistoryActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = runBlocking {
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val code = logged.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value?.id == signedIn.user.userID }
        signedIn.user.userID
    }

    private fun startInstantChat() = runBlocking {
        ApiClientProvider.retrofit().create(InstantChatApiService::class.java).startInstantChat()
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listsTheUserTheInstantChatMatched() {
        val partner = signIn("wonder-partner@pdb.test")
        startInstantChat()
        signIn("wonder-me@pdb.test")
        startInstantChat()

        val intent = Intent(app, InstantChatHistoryActivity::class.java)
        val activity = Robolectric.buildActivity(InstantChatHistoryActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity)[WonderChatHistoryViewModel::class.java]
        waitFor { model.uiState.value.historyLoad == LoadState.SUCCESS }
        assertEquals(listOf(partner), model.uiState.value.histories.map { it.user.id })

        assertFalse(activity.isFinishing)
    }
}
