package pdb.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.profilebase.board.BoardDetailActivity
import pdb.app.user.profile.ProfileDetailActivity
import unnamed.AppContext

/**
 * pdb:// links as Android delivers them: the manifest gives them to the launcher, which opens home
 * and the link's screen, or, with home up, the screen alone.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /** The activity Android picks for [link], started with it; gives what it starts. */
    private fun open(link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = app.packageManager.queryIntentActivities(view, 0).single().activityInfo
        assertEquals(LauncherActivity::class.java.name, found.name)
        Robolectric.buildActivity(LauncherActivity::class.java, view.setClassName(app, found.name)).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun profileAndBoardLinksOpenTheirScreens() {
        TestAccounts.signIn("deep-links-${System.nanoTime()}@pdb.test", logged)
        // Home opens first unless a home is up already (one that an earlier test left is).
        var profile = open("pdb://pdb.app/profile/p-sherlock")
        if (profile.component!!.className == HomeActivity::class.java.name) {
            Robolectric.buildActivity(HomeActivity::class.java, profile).setup()
            profile = generateSequence { shadowOf(app).nextStartedActivity }.first { !it.component!!.className.endsWith("OnboardingActivity") }
        }
        assertEquals(ProfileDetailActivity::class.java.name, profile.component!!.className)
        assertEquals("p-sherlock", profile.getStringExtra("id"))

        assertTrue(HomeActivity.isHomeActive())
        val board = open("pdb://pdb.app/topic/b-general")
        assertEquals(BoardDetailActivity::class.java.name, board.component!!.className)
        assertEquals("b-general", board.getStringExtra("id"))
    }
}
