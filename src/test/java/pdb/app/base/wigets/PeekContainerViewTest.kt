/*
 * Checks two sides of PeekContainerView's touch handling. A tap on a child placed lower than the
 * peek area passes through to that child. A move that starts inside the peek area before the hold
 * time does not drag the container. The first test goes through the window with tap; the second
 * sends raw events straight to the container.
 */
package pdb.app.base.wigets

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.tap
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class PeekContainerViewTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    // A child below the peek area (61dp by default) takes a tap.
    @Test
    fun aChildBelowThePeekAreaIsTapped() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built from an empty attribute set, so the view falls back to its default attributes,
        // including the default peek height.
        val container = PeekContainerView(activity, Robolectric.buildAttributeSet().build())
        var clicks = 0
        val child = View(activity).apply { setOnClickListener { clicks++ } }
        // At Robolectric's default density 61dp is 61px, so a child starting 200px down lies
        // entirely below the peek area.
        container.addView(child, FrameLayout.LayoutParams(200, 200).apply { topMargin = 200 })
        activity.setContentView(container)
        // Lets layout run so the child has a position in the window before tap reads it.
        shadowOf(Looper.getMainLooper()).idle()

        tap(child)
        assertEquals(1, clicks)
    }

    // A touch in the peek area that moves before the 100ms hold does not drag the container.
    @Test
    fun aMoveBeforeTheHoldDoesNotDrag() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = PeekContainerView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(container)
        // The down at (10, 10) lies inside the peek area, at event time 0.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Moves 20px down only 10ms after the down, short of the 100ms hold.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 30f, 0))
        // An unchanged translationY shows that no drag began.
        assertEquals(0f, container.translationY)
    }
}
