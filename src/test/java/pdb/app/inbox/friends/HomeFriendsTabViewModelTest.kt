package pdb.app.inbox.friends

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.appendUserId
import unnamed.AppContext
import unnamed.EventBus
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.RevealFeedItem
import pdb.app.TestAccounts

/** The friends tab's reveal reward: the event reveals the requests, and the end time it stores outlives the model. */
@RunWith(RobolectricTestRunner::class)
class HomeFriendsTabViewModelTest {

    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        val email = "friends.tab@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    private fun idle() = repeat(5) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aReceivedRevealRevealsUntilItsEndTime() {
        val model = HomeFriendsTabViewModel()
        idle()
        assertFalse(model.revealedLive.value!!)

        val endTime = System.currentTimeMillis() + 60_000
        EventBus.post(RevealFeedItem(RevealFeedItem.Type.Received_Reveal, mapOf("endTime" to endTime)))
        idle()
        assertTrue(model.revealedLive.value!!)
        assertEquals(RevealFeedItem.Type.Received_Reveal, model.revealStatusLive.value)
        assertEquals(endTime, MmkvStore.getLong("giftRevealAllTime".appendUserId(), 0))
        // A model made later reads the stored end time: still revealed.
        assertTrue(HomeFriendsTabViewModel().revealedLive.value!!)

        model.clearRevealStatus()
        assertEquals(null, model.revealStatusLive.value)

        // Once the end time has passed, a new model starts hidden again.
        MmkvStore.putLong("giftRevealAllTime".appendUserId(), System.currentTimeMillis() - 1)
        assertFalse(HomeFriendsTabViewModel().revealedLive.value!!)
    }
}
