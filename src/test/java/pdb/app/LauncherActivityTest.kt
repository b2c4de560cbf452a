package pdb.app

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.login.LoginActivity
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import java.time.Duration

/** The launcher leads a signed-out user to sign-in and a signed-in one home, which shows a tab. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun launch(): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup().get()
        return shadowOf(launcher).nextStartedActivity
    }

    @Test
    fun signedOutLeadsToSignIn() {
        UserContext.logout()
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun signedInLeadsHomeWhichShowsATab() {
        runBlocking {
            val email = "launcher@pdb.test"
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = logged.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }
        val next = launch()
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(home.supportFragmentManager.fragments.any { it.isAdded })
    }
}
