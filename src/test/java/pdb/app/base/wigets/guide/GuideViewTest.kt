package pdb.app.base.wigets.guide

import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.AppContext
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideViewTest {
    // On a container 100px below the window's content, the target's place is given in the guide's own coordinates.
    @Test
    fun theTargetIsPlacedInTheGuidesCoordinates() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        val target = View(activity)
        root.addView(target, FrameLayout.LayoutParams(50, 50).apply { topMargin = 30 })
        activity.setContentView(FrameLayout(activity).apply {
            addView(root, FrameLayout.LayoutParams(-1, -1).apply { topMargin = 100 })
        })
        shadowOf(Looper.getMainLooper()).idle()
        var placed: Rect? = null
        // The guide's blur asks for a frame on every frame: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        GuideView(activity).attachTo(root) {}.setSteps(listOf(GuideView.Step("", target, View(activity)) { _, r -> placed = Rect(r) }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
        assertEquals(Rect(0, 30, 50, 80), placed)
    }
}
