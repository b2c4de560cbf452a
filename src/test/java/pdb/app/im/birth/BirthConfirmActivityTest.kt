/*
 * Drives the birth year confirm screen. One test confirms a year and checks the saved birth year;
 * the other drags the year wheel with synthetic touch events and checks that a finger catching a
 * spinning wheel moves it step for step. Setup signs a test account in against the test server and
 * refreshes the current user, so UserContext holds the user info the first test reads back. Both
 * tests take the start intent recorded on the shadow application after BirthConfirmActivity.start
 * and build the activity from it.
 */
package pdb.app.im.birth

import pdb.app.TestAccounts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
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
    /**
     * The same list is handed to the server start and to the sign-in.
     */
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
        // Robolectric only records the started intent and does not launch it, so the activity is
        // built from it below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BirthConfirmActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BirthConfirmActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel) != null }

        // The wheel starts on the latest year offered, 13 years back.
        val wheel = activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel)!!
        // Example: if the current year is Y, the wheel must start on Y − 13, compared as the
        // item's text.
        val latest = Calendar.getInstance()[Calendar.YEAR] - 13
        assertEquals(latest.toString(), wheel.currentItem?.text)
        // Moves ten items back without animation; as the saved year is then expected to be latest
        // − 10, each index step down is one year earlier.
        wheel.scrollToIndex(wheel.currentIndex - 10, false)

        tapShown(activity.findViewById(R.id.appTopBarConfirm)!!)
        // Confirm opens a dialog; its OK button is waited for before it is tapped.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.common_ok) != null })
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.common_ok)!!)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Tapping OK must both finish the activity and store latest − 10 in the current user's
        // info.
        assertEquals(latest - 10, UserContext.current().userInfo.value?.birthYear)
    }

    @Test
    fun aFingerThatStopsTheWheelsSpinDragsIt() {
        BirthConfirmActivity.start(app)
        val activity = Robolectric.buildActivity(BirthConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel) != null }
        val wheel = activity.findViewById<WheelView>(pdb.app.common.R.id.birthWheel)!!
        // Touch coordinates need a shown wheel with a non-zero size, so layout is waited for
        // first.
        assertTrue(waitFor(clock = true) { wheel.isShown && wheel.width > 0 && wheel.height > 0 })
        // The wheel's top-left in window coordinates; x and top aim at its centre, since events
        // are dispatched from the root view.
        val at = IntArray(2).also(wheel::getLocationInWindow)
        val x = at[0] + wheel.width / 2f
        val top = at[1] + wheel.height / 2f
        // One item height in pixels, so a finger move of one step corresponds to one year.
        val step = wheel.mItemHeight.toFloat()
        // The frames Android draws after each invalidate; Robolectric draws none.
        val frame = Canvas(Bitmap.createBitmap(wheel.width, wheel.height, Bitmap.Config.ARGB_8888))
        // Shared down time: every event of a gesture carries the time of its ACTION_DOWN, as one
        // MotionEvent stream requires.
        var down = 0L
        fun finger(action: Int, y: Float) {
            if (action == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            wheel.rootView.dispatchTouchEvent(event)
            event.recycle()
            // After each event, 16 ms of main looper time and a draw into the bitmap give a frame,
            // so work the wheel posts or does on draw runs between events.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            wheel.draw(frame)
        }

        // A flick down sets the wheel spinning towards earlier years, and it turns for some frames.
        finger(MotionEvent.ACTION_DOWN, top)
        (1..3).forEach { finger(MotionEvent.ACTION_MOVE, top + step * it / 3) }
        // Three moves of a third of a step each, then a release at 4/3 steps, give the downward
        // flick that sets the wheel spinning.
        finger(MotionEvent.ACTION_UP, top + step * 4 / 3)
        // Two more frames let the spin run; spun is whatever index it reached, so the check does
        // not depend on how far it turned.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            wheel.draw(frame)
        }
        val spun = wheel.currentIndex

        // A finger stops it and drags it three years further: the wheel follows the finger.
        finger(MotionEvent.ACTION_DOWN, top)
        (1..3).forEach { finger(MotionEvent.ACTION_MOVE, top + step * it) }
        // Three whole steps down must lower the index by exactly three from where the new touch
        // caught it, which holds only if the down stopped the spin.
        assertEquals(spun - 3, wheel.currentIndex)
        // Ends the gesture so no touch stream is left open.
        finger(MotionEvent.ACTION_UP, top + step * 3)
    }
}
