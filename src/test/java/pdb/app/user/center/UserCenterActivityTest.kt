/*
 * Covers the user center as UserCenterActivity and as UserCenterFragment in a bare activity, each
 * showing the signed-in user. It also checks the community and personality cells, after a post and
 * a profile vote are made through the Retrofit APIs. The last test starts LauncherActivity and
 * builds HomeActivity from the intent it starts. There, it taps the discover tab's avatar and
 * checks that the next started activity is UserCenterActivity. Compose text is read through
 * composeTexts, and each check goes to waitFor with the clock flag set.
 */
package pdb.app.user.center

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.composeTexts
import unnamed.AppContext
import pdb.app.waitFor
import kotlinx.coroutines.runBlocking
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.post.PostReyBody
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.PostApi
import pdb.app.wording.R as WordingR
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import pdb.app.HomeActivity
import pdb.app.LauncherActivity
import pdb.app.search.discover.HomeDiscoverFragment
import pdb.app.tap

/** The user center, as an activity (the "/user/center" route) and as the profile tab, shows the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun theActivityShowsTheSignedInUser() {
        signIn("user.center@pdb.test")
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup().get()
        // The text looked for is the part of the email before the @.
        assertTrue(waitFor(clock = true) { "user.center" in composeTexts(activity.window.decorView) })
    }

    @Test
    fun theProfileTabShowsTheSignedInUser() {
        signIn("profile.tab@pdb.test")
        // Refreshes the user first, since the fragment is added directly without the activity
        // around it.
        UserContext.current().refreshUser()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its Compose content can begin to load.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UserCenterFragment()).commitNow()
        assertTrue(waitFor(clock = true) { "profile.tab" in composeTexts(activity.window.decorView) })
    }

    @Test
    fun theCommunityAndPersonalityCellsShowOnceTheUserPostedAndTyped() {
        signIn("user.center.cells@pdb.test")
        runBlocking {
            // A post as the signed-in user gives the community cell something to show.
            ApiClientProvider.retrofit().create(PostApi::class.java).createPost("b-general", PostReyBody("Hello", "A first post"), null)
            // A vote on a profile gives the personality cell its data.
            ApiClientProvider.retrofit().create(AnalysisApi::class.java).voteOnProfile("p-neo", VoteReqBody("1", "INFP"))
        }
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup().get()
        // Both cell descriptions come from the wording strings, so the check follows the app's own
        // text.
        val cells = listOf(app.getString(WordingR.string.user_center_my_commnunity_disc), app.getString(WordingR.string.user_center_my_personnality_disc))
        assertTrue(waitFor(clock = true) { composeTexts(activity.window.decorView).containsAll(cells) })
    }

    // From the program's start, the discover tab's avatar opens the user center (the connect
    // tab's is HomeConnectTabFragmentTest's).
    @Test
    fun theDiscoverTabsAvatarOpensTheUserCenter() {
        signIn("center.avatars@pdb.test")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup().get()
        // HomeActivity is built from the intent the launcher started, so the home screen opens as
        // it would at startup.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The avatar is tapped only after the discover fragment is attached and visible.
        assertTrue(waitFor(clock = true) { home.supportFragmentManager.fragments.any { it is HomeDiscoverFragment && it.isVisible } })
        val discover = home.supportFragmentManager.fragments.first { it is HomeDiscoverFragment }.requireView()
        // The avatar view's id comes from the search module's R class, since the discover
        // fragment's layout is defined there.
        tap(discover.findViewById<android.view.View>(pdb.app.search.R.id.ivUserCover)!!)
        assertEquals(UserCenterActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
