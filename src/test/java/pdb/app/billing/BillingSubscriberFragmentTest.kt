/*
 * Opens the premium sheet on a plain activity, with a local server as the API base and a logged-in
 * user. With no billing store answering, it checks that the sheet still shows and that the billing
 * manager holds no offer, no premium status and a client that isn't ready.
 */
package pdb.app.billing

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class BillingSubscriberFragmentTest {

    @Test
    fun premiumSheetOpensUnpaidWithNoProducts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        // The API base URL is read from a system property, so it is pointed at the server started
        // here before the sheet opens.
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        UserContext.onLogin("u1", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        BillingSubscriberFragment.show(activity.supportFragmentManager, PremiumBubbles())
        // Twenty rounds of draining the main looper, with a 20 ms sleep in each, give work on
        // other threads about 400 ms to post its results back before the checks.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The sheet is looked up by its class name as tag; a missing fragment fails the cast.
        val sheet = activity.supportFragmentManager.findFragmentByTag("BillingSubscriberFragment") as BillingSubscriberFragment
        assertTrue(sheet.dialog!!.isShowing)
        // No store answers: no offer is loaded, nothing is bought and the sheet stays open.
        val billing = BillingManager.getInstance()
        assertNull(billing.offerState.value)
        assertEquals(false, billing.premiumStatus.value)
        assertFalse(billing.billingClient!!.isReady)
        assertTrue(sheet.isAdded)
    }
}
