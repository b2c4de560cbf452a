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
import pdb.app.windowComposeTexts
import pdb.app.composeRoots
import pdb.app.tap
import pdb.app.tapText
import pdb.app.HomeActivity
import pdb.app.LauncherActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import pdb.app.waitFor
import pdb.app.wording.R as WordingR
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

    // From the program's start: the chats tab, tapped in the bottom bar, and its header's visitors
    // icon, tapped, open the list of the two users who visited (one three times, one once).
    @Test
    fun theListShowsHowOftenAVisitorCame() {
        val stamp = System.nanoTime()
        val host = signIn("visited.host.$stamp@pdb.test")
        val users = ApiClientProvider.retrofit().create(UserApi::class.java)
        signIn("visitor.guest.$stamp@pdb.test")
        runBlocking { repeat(3) { users.getUserInfo(host) } }
        signIn("visitor.once.$stamp@pdb.test")
        runBlocking { users.getUserInfo(host) }
        signIn("visited.host.$stamp@pdb.test")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertTrue(waitFor(clock = true) { tapText(home.window.decorView, app.getString(pdb.app.R.string.app_tab_chats)) })
        fun visitors() = composeRoots(home.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "header-visitors" }
        assertTrue(waitFor(seconds = 90, clock = true) { visitors() != null })
        tap(home.window.decorView, visitors()!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserVisitStatusListActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(UserVisitStatusListActivity::class.java, intent).setup().get()
        // Not pro: the visitors are hidden; how often they came is shown in their place, the latest visit first.
        fun visits() = windowComposeTexts(activity.window.decorView).filter { it.startsWith("user visited") }
        val once = app.getString(WordingR.string.user_visited_x_times, 1)
        val thrice = app.getString(WordingR.string.user_visited_x_times, 3)
        assertTrue(waitFor(clock = true) { visits() == listOf(once, thrice) })
        // The top sort, tapped, puts the most frequent visitor first; the recent one, tapped back, the latest again.
        assertTrue(tapText(activity.window.decorView, "common top"))
        assertTrue(waitFor(clock = true) { visits() == listOf(thrice, once) })
        assertTrue(tapText(activity.window.decorView, "common recently"))
        assertTrue(waitFor(clock = true) { visits() == listOf(once, thrice) })
    }

    // Recreated (as on a rotation), the screen keeps its restored list and adds no second one over it.
    @Test
    fun aRecreatedScreenHoldsOneList() {
        signIn("visited.recreated.${System.nanoTime()}@pdb.test")
        val controller = Robolectric.buildActivity(UserVisitStatusListActivity::class.java, Intent(app, UserVisitStatusListActivity::class.java)).setup()
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<UserVisitStatusListFragment>().size)
    }
}
