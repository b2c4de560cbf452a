/*
 * Hosts HomeConnectTabFragment in a bare AppCompatActivity and checks its tab bar and header. The
 * first test waits for the three server tabs and sees the meet pager shown. It then sends a
 * changeTab fragment result with the soul tab's id and expects SoulPagerFragment to be the only
 * fragment left visible. The second test taps the bar's empty space and then the avatar, reading
 * which activity each tap started. setUp signs a new user in and pauses the Choreographer, so
 * frame-driven work runs only as a test advances the clock.
 */
package pdb.app.user.irl

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.user.R
import pdb.app.user.irl.feed.FeedsPagerFragmentPerf
import pdb.app.user.irl.soul.SoulPagerFragment
import pdb.app.waitFor
import pdb.app.tap
import pdb.app.user.center.UserCenterActivity
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** The connect tab, as HomeActivity creates it, shows the server's tabs and switches between them. */
@RunWith(RobolectricTestRunner::class)
class HomeConnectTabFragmentTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val logged = ArrayList<String>()
        TestAccounts.startServer(logged)
        // Signed in: the meet page loads the stories feed.
        TestAccounts.signIn("connect.tab.${System.nanoTime()}@pdb.test", logged)
        // Its stories play on with each frame: frames run only as a test moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun connectTabShowsTheServerTabsAndSwitchesToSoul() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        // commitNow attaches the fragment synchronously, so its binding exists before the waits
        // below read it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // The result of waitFor is not asserted here. A timeout surfaces as the following
        // assertEquals failing.
        waitFor { tab.binding.tabLayout.getTabList()?.size == 3 }
        assertEquals(listOf(R.id.tabMeet, R.id.tabNearby, R.id.tab_soul), tab.binding.tabLayout.getTabList()?.map { it.id })
        waitFor { tab.childFragmentManager.fragments.any { it is FeedsPagerFragmentPerf } }
        assertTrue(tab.childFragmentManager.fragments.any { it is FeedsPagerFragmentPerf && !it.isHidden })

        // The result goes to the tab's child fragment manager, and the bundle's id names the tab
        // to switch to.
        tab.childFragmentManager.setFragmentResult("changeTab", bundleOf("id" to R.id.tab_soul))
        waitFor { tab.childFragmentManager.fragments.any { it is SoulPagerFragment } }
        val shown = tab.childFragmentManager.fragments.filter { !it.isHidden }
        // Only the soul pager may be visible: the meet pager must be hidden, not merely joined by
        // the new fragment.
        assertEquals(listOf(SoulPagerFragment::class.java), shown.map { it.javaClass })
    }

    // The bar's avatar opens the user center; a tap on the bar's empty space opens nothing.
    @Test
    fun theAvatarOpensTheUserCenter() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        waitFor { tab.binding.tabLayout.getTabList()?.size == 3 }
        // A tap on the empty space of the bar must start nothing, so the next started activity,
        // read straight after, has to be null.
        tap(tab.binding.barSpace)
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)
        tap(tab.binding.ivUserCover)
        // Robolectric's nextStartedActivity consumes the intent it returns, so this read can only
        // see a start caused by the avatar tap.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, opened?.component?.className)
    }
}
