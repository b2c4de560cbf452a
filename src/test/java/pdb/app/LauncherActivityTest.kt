package pdb.app

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
import unnamed.AppContext
import java.time.Duration

/** The launcher leads a signed-out user to sign-in and a signed-in one home, which shows a tab. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Collects the server's log lines, which TestAccounts.signIn searches for the emailed sign-in
     * code.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun launch(): Intent {
        // setup() drives the launcher through create, start and resume. The intent it started
        // along the way is then read from its shadow.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup().get()
        return shadowOf(launcher).nextStartedActivity
    }

    @Test
    fun signedOutLeadsToSignIn() {
        UserContext.logout()
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun homeOpenedSignedOutLeadsBackToTheLauncher() {
        UserContext.logout()
        // Home is only created, not started, so the redirect to the launcher must be started
        // during onCreate for this assertion to pass.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).create().get()
        assertEquals(LauncherActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInLeadsHomeWhichShowsATab() {
        TestAccounts.signIn("launcher@pdb.test", logged)
        val next = launch()
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).create().start().resume().get()
        // Half a second of main-looper time lets delayed main-thread work run, so home's tab
        // fragment can be added before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(home.supportFragmentManager.fragments.any { it.isAdded })
    }
}
