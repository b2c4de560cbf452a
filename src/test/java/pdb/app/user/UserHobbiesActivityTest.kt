/*
 * Builds UserHobbiesActivity from an intent with a "from" extra and checks that the single
 * UserHobbiesFragment it hosts got that extra in its arguments. An account is signed in on the
 * server started in setUp before the screen is built.
 */
package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.user.setting.UserHobbiesFragment
import unnamed.AppContext

/** The hobbies screen, opened as the profile tab opens it, hosts its fragment with the intent's extras. */
@RunWith(RobolectricTestRunner::class)
class UserHobbiesActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * signInWithInfo returns a string that the test ignores; only the signed-in session matters
     * here.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)


    @Test
    fun opensTheHobbiesFragmentWithTheIntentsExtras() {
        signIn("hobbies@pdb.test")
        val intent = Intent(app, UserHobbiesActivity::class.java).putExtra("from", "profile")
        // setup() creates the activity and adds its fragment; the looper is then idled so the
        // fragment transaction is done.
        val activity = Robolectric.buildActivity(UserHobbiesActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // filterIsInstance(...).single() allows other fragments but fails on zero or two hobbies
        // fragments.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UserHobbiesFragment>().single()
        assertTrue(fragment.requireArguments().getString("from") == "profile")
    }
}
