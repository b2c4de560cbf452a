package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.UserApi
import java.time.Duration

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

    private fun waitFor(shown: () -> List<String>, done: (List<String>) -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done(shown()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(shown().toString(), done(shown()))
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(view: View): List<String> = composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
        ?.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }.orEmpty()

    @Test
    fun theListShowsHowOftenAVisitorCame() {
        val host = signIn("visited.host@pdb.test")
        signIn("visitor.guest@pdb.test")
        val users = ApiClientProvider.retrofit().create(UserApi::class.java)
        runBlocking { repeat(3) { users.getUserInfo(host) } }
        signIn("visited.host@pdb.test")
        val intent = Intent(app, UserVisitStatusListActivity::class.java)
        val activity = Robolectric.buildActivity(UserVisitStatusListActivity::class.java, intent).setup().get()
        // Not pro: the visitor is hidden; how often and when they came are shown.
        waitFor({ texts(activity.window.decorView) }) { "3" in it && "time string just now" in it }
    }
}
