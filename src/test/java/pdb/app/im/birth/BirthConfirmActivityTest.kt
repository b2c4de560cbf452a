package pdb.app.im.birth

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pdb.app.base.R
import pdb.app.base.wigets.wheelview.WheelView
import pdb.app.common.UserContext
import pdb.app.tapShown
import pdb.app.waitFor
import unnamed.AppContext

/** The birth confirm screen that a refused chat (E403114) opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BirthConfirmActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("birth@pdb.test", logged)
        runBlocking { UserContext.refreshUser() }
    }

    @Test
    fun theConfirmedYearIsSavedAndClosesTheScreen() {
        BirthConfirmActivity.start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BirthConfirmActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BirthConfirmActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel) != null }

        // The wheel starts on the latest year offered, 13 years back.
        val wheel = activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel)!!
        val latest = Calendar.getInstance()[Calendar.YEAR] - 13
        assertEquals(latest.toString(), wheel.currentItem?.text)
        wheel.scrollToIndex(wheel.currentIndex - 10, false)

        tapShown(activity.findViewById(R.id.appTopBarConfirm)!!)
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.common_ok) != null })
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.common_ok)!!)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(latest - 10, UserContext.current().userInfo.value?.birthYear)
    }
}
