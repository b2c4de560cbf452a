/*
 * The test signs in, refreshes the user and waits for its flow, then opens UserAwardCenterActivity
 * with the user id in the "uid" extra. It reads the activity's UserAwardCenterViewModel and the
 * Compose texts under the decor view. The checks cover the tab and heading labels, the ranking
 * entry for the signed-in user, and non-null sent and received lists. It ends by letting late
 * main-thread work run, so a retry label from a failed load would show up.
 */
package pdb.app.user.award

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.AuthApi
import unnamed.GsonProvider
import pdb.app.composeTexts
import pdb.app.waitFor

/** The signed-in user's award center, opened from the profile's award icon, shows its tabs and loads its lists. */
@RunWith(RobolectricTestRunner::class)
class UserAwardCenterActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Runs in setup, before any activity is built.
        ComposeDispatch.resume()
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun myAwardCenterShowsItsTabsAndLoadsTheRanking() {
        val me = signIn("award.center@pdb.test")
        UserContext.current().refreshUser()
        // The activity is built only after the user flow holds a value, so the screen starts with
        // the user loaded.
        assertTrue(waitFor(clock = true) { UserContext.current().userFlow().value != null })
        // The center reads its user from the "uid" extra; the signed-in account's own id is
        // passed.
        val intent = Intent(app, UserAwardCenterActivity::class.java).putExtra("uid", me)
        val activity = Robolectric.buildActivity(UserAwardCenterActivity::class.java, intent).setup().get()
        // A provider for the activity returns the ViewModel scoped to that activity, so its flows
        // are the ones the screen uses.
        val viewModel = ViewModelProvider(activity)[UserAwardCenterViewModel::class.java]
        // All four labels must be in the Compose text at once; containsAll ignores their order.
        assertTrue(waitFor(clock = true) { composeTexts(activity.window.decorView).containsAll(listOf("award tab ranking", "award tab received", "award tab sent", "ranking")) })
        // The ranking's entry for the current user must hold the signed-in id.
        assertEquals(me, viewModel.rankingFlow.value!!.meState.user.id)
        assertTrue(viewModel.sentFlow.value != null && viewModel.receivedFlow.value != null)
        // Waits 300 ms of real time, then runs queued main-looper work, so loads that finish late
        // have a chance to show their result.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The retry label appears after a failed load, so its absence means the lists loaded.
        assertFalse("common tap to retry" in composeTexts(activity.window.decorView))
    }
}
