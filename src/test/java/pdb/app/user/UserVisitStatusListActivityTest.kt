package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.UserApi
import pdb.app.composeTexts
import pdb.app.waitFor
import pdb.app.base.router.Router
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** The visitor list ("/user/visitor") shows who visited the signed-in user's profile, and how often. */
@RunWith(RobolectricTestRunner::class)
class UserVisitStatusListActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    // Opened as the chats tab's visitors icon opens it (Router.toUserVisitor).
    @Test
    fun theListShowsHowOftenAVisitorCame() {
        val host = signIn("visited.host@pdb.test")
        signIn("visitor.guest@pdb.test")
        val users = ApiClientProvider.retrofit().create(UserApi::class.java)
        runBlocking { repeat(3) { users.getUserInfo(host) } }
        signIn("visited.host@pdb.test")
        Router.toUserVisitor()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserVisitStatusListActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(UserVisitStatusListActivity::class.java, intent).setup().get()
        // Not pro: the visitor is hidden; how often and when they came are shown.
        val seen = waitFor(clock = true) { composeTexts(activity.window.decorView).let { "3" in it && "time string just now" in it } }
        assertTrue(composeTexts(activity.window.decorView).toString(), seen)
    }
}
