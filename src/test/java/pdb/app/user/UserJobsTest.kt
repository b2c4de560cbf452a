/*
 * Shows the IRL welcome-back sheet and the IRL enable popup on a bare AppCompatActivity's fragment
 * manager, with no server running. The configs the sheet checks are set directly through
 * UserContext.updateConfigs. Each test shows its dialog once, dismisses it and calls again, so the
 * second call only shows nothing if the first showing was remembered.
 */
package pdb.app.user

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.network.EnableIRLPopup
import pdb.app.network.IRLSettings
import pdb.app.network.bean.Image
import pdb.app.user.irl.IRLEnablePopup
import pdb.app.user.irl.IRLWelcomeBackSheet
import unnamed.AppContext

/** The part's jobs, through the app's own classes. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {

    /**
     * The login gives UserContext.current() a user whose configs the welcome-back test updates.
     */
    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        UserContext.onLogin("u1", false)
    }

    @Test
    fun welcomeBackSheetShowsOnceAWeekWhenTheServerAsksForIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Turns on both the server's welcome-back flag and both IRL settings, so maybeShow has
        // reason to show.
        UserContext.current().updateConfigs { it.copy(irlWelcomeBack = true, irlSettings = IRLSettings(true, true)) }

        // A non-null return means maybeShow chose to show the sheet; the sheet itself is added by
        // a posted transaction, found after idling.
        assertNotNull(IRLWelcomeBackSheet.maybeShow(activity.lifecycle, fm))
        ShadowLooper.idleMainLooper()
        val sheet = fm.findFragmentByTag("IRLWelcomeBackSheet") as IRLWelcomeBackSheet
        sheet.dismissNow()

        // Shown now: the next week asks for nothing.
        assertNull(IRLWelcomeBackSheet.maybeShow(activity.lifecycle, fm))
    }

    @Test
    fun irlEnablePopupShowsTheServersOfferAtMostOnceInSevenDays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // The offer is passed whole to the popup, so the arguments check below compares it field
        // by field with this value.
        val offer = EnableIRLPopup(true, false, false, Image("https://pdb.test/irl.png"), "Meet people nearby", "Turn on IRL", "Open", "Later")

        IRLEnablePopup.show(fm, offer)
        ShadowLooper.idleMainLooper()
        val popup = fm.findFragmentByTag("IRLEnablePopup") as IRLEnablePopup
        // The parcelable read back from the "codee" argument must equal the offer given to show.
        assertEquals(offer, popup.requireArguments().getParcelable<EnableIRLPopup>("codee"))
        popup.dismissNow()

        // Its showing was written when its view came up: a second offer this week is not shown.
        IRLEnablePopup.show(fm, offer)
        ShadowLooper.idleMainLooper()
        // No fragment under the tag after idling means the second show call added nothing.
        assertNull(fm.findFragmentByTag("IRLEnablePopup"))
    }
}
