/*
 * Signs a fresh account in on the test server and adds the community tab fragment to a bare
 * activity. It waits for the trending pager among the tab's child fragments before reading the tab
 * layout's count and its selected tab's id. It then waits for OnBoarding to hold a stored
 * community result for this user before reading whether onboarding is done.
 */
package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.repo.auth.OnBoarding
import unnamed.AppContext
import pdb.app.waitFor

/** The home screen's community tab shows its four feed tabs and opens the trending feed by default. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityTabTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsItsFeedTabsWithTheTrendingFeedSelected() {
        // The returned user id is the key for both OnBoarding checks at the end.
        val me = signIn("community.tab@pdb.test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeCommunityTab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // The pager needn't exist right after commitNow, so the tab layout checks wait on it
        // first.
        waitFor(clock = true) { tab.childFragmentManager.fragments.any { it is HomeCommunityTrendingPager } }
        val tabs = HomeCommunityTab.tabLayoutOf(tab)!!
        assertEquals(4, tabs.tabCount)
        // The selected tab is matched by its id, homeCommExploreTab, not by its position, while
        // the page shown is the trending pager.
        assertEquals(R.id.homeCommExploreTab, tabs.getTabAt(tabs.selectedTabPosition)!!.id)
        assertTrue(tab.childFragmentManager.fragments.any { it is HomeCommunityTrendingPager })
        // The server's onboarding check: the user, who has posted nothing, has the community's onboarding (the new post guide) to do.
        assertTrue(waitFor { OnBoarding.isCommunityStored(me) })
        // The stored flag is awaited first, so this false comes from the stored result and not
        // from before it was stored.
        assertFalse(OnBoarding.isCommunityOnboardingDone(me))
    }
}
