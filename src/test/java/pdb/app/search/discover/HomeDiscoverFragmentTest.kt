/*
 * Drives HomeDiscoverFragment inside a bare AppCompatActivity against the server that
 * TestAccounts.startServer runs, reading results from the fragment's viewModel.uiState or its
 * binding once they arrive. setUp must run before each test: AppContext.init first, then the
 * server, then a cached background URL, so the tab has one to show before the server answers. Each
 * test signs in first; the inbox test also makes a follow through UserApi before the tab opens.
 */
package pdb.app.search.discover

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.repo.user.UserId
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.MmkvStore
import unnamed.UserApi

/** The discover tab opens as HomeActivity creates it and lists the server's subcategories with their profiles. */
@RunWith(RobolectricTestRunner::class)
class HomeDiscoverFragmentTest {

    /**
     * Handed to TestAccounts.startServer and signIn as the list they log into; each test instance
     * gets a fresh one.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        // The tab shows the last background until the server's arrives; no picture is fetched from outside.
        MmkvStore.INSTANCE.putString("homeBlurBgUrl", "https://example.invalid/discover/background.png")
    }

    /**
     * Returns TestAccounts.signIn's result, which inboxBadgeCountsTheUnreadNotices wraps in UserId
     * and passes to followUser.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun tabShowsTheSubcategoriesWithTheirProfiles() {
        signIn("discover.user@pdb.test")
        // setup() takes the host through create, start and resume, so the fragment below is added
        // to a resumed activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only this test sets the "tag" argument (to false); the other two add the fragment with
        // no arguments.
        val tab = HomeDiscoverFragment().apply { arguments = Bundle().apply { putBoolean("tag", false) } }
        // commitNow adds the fragment at once, so its view and viewModel exist on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.onReselected()
        // Pulling the list down reloads the feed from its first page.
        tab.viewModel.refresh()
        // isNullOrEmpty covers both a null state and a null or empty sectionCards, so the wait
        // ends only when sections have loaded.
        waitFor { !tab.viewModel.uiState.value?.sectionCards.isNullOrEmpty() }
        val sections = tab.viewModel.uiState.value!!.sectionCards
        // Titles are sorted before the comparison, so the order the sections arrive in does not
        // matter.
        assertEquals(listOf("Sherlock Holmes stories", "The Matrix"), sections.map { it.title() }.sorted())
        // first throws if no section is titled "The Matrix", failing the test there.
        assertEquals(listOf("Neo"), sections.first { it.title() == "The Matrix" }.profiles().map { it.title() })
    }

    @Test
    fun freeFortuneReadingsShowOnTheFortuneEntrance() {
        signIn("fortune.user@pdb.test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeDiscoverFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // A local function, so each call reads the current state; it gives null until an entrance
        // with clientType "fortune" exists.
        fun fortune() = tab.viewModel.uiState.value?.searchEntrances?.firstOrNull { it.clientType == "fortune" }
        // The wait is on the label rather than the entrance, so the assertions below run only once
        // the label is set.
        waitFor { fortune()?.label != null }
        // A new user has one free reading: the entrance reads "1 free" and shows no unread count.
        assertEquals("1 free", fortune()?.label)
        assertEquals(0, fortune()?.badgeCount)
    }

    @Test
    fun inboxBadgeCountsTheUnreadNotices() {
        val me = TestAccounts.signIn("badge.user@pdb.test", logged)
        val follower = TestAccounts.signIn("badge.follower@pdb.test", logged)
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(follower, UserId(me)) }
        // Signs back in as badge.user so the fragment loads as the followed account; the follow
        // above was sent while the follower was the latest sign-in.
        TestAccounts.signIn("badge.user@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeDiscoverFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val badge = HomeDiscoverFragment.getBindingOf(tab).inboxBadge
        // Polls the badge's text until it reads exactly "1".
        waitFor { badge.text.toString() == "1" }
        // The new follower is the one unread notice.
        assertEquals("1", badge.text.toString())
    }
}
