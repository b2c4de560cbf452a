/*
 * Hosts NearbyPagerFragment in a plain AppCompatActivity with fine location granted, and reads the
 * listed user ids from its NearbyViewModel. It takes the first two ids and blocks one of them in
 * this run only. After a NearbyRefreshEvent is posted on the EventBus, it checks that the blocked
 * id is gone and the other one is still listed.
 */
package pdb.app.user.irl

import pdb.app.TestAccounts

import android.Manifest
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.user.irl.feed.NearbyViewModel
import pdb.app.user.irl.nearby.NearbyPagerFragment
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.EventBus
import unnamed.NearbyRefreshEvent
import unnamed.UserBlockedEvent

/** The connect tab's nearby page lists the people the server finds nearby, less those the user blocked in this run. */
@RunWith(RobolectricTestRunner::class)
class NearbyPagerFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun nearbyListsThePeopleNearbyButNotOnesBlockedInThisRun() {
        signIn("nearby.viewer@pdb.test")
        // The permission is granted before the page is added, so it is already in place when the
        // page first loads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = NearbyPagerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val model = page.getViewModel(NearbyViewModel::class.java, true)
        // A function rather than a value, so every waitFor check reads the model's current state
        // again.
        fun shown() = model.stateView.value.users.map { it.id }
        // Other tests' users share the server's store and sort before the seed's, so the first page is whoever comes first.
        waitFor { shown().size >= 2 }
        // Two ids are needed: one to block, and one that must survive the refresh as a control.
        val (blocked, kept) = shown().take(2)

        // Only an event object is made here and no block is sent to the server, which matches
        // "blocked in this run".
        UserBlockedEvent(blocked)
        EventBus.post(NearbyRefreshEvent)
        // Non-empty is also required, so an empty list in the middle of the reload cannot satisfy
        // the wait before the new users arrive.
        waitFor { blocked !in shown() && shown().isNotEmpty() }
        assertFalse(shown().toString(), blocked in shown())
        assertTrue(shown().toString(), kept in shown())
    }
}
