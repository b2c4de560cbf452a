/*
 * Builds a reply row with SummaryReplyView inside a real activity, gives it a ClickableSpan over
 * all its text and a long-click listener, then taps it with a real down and up through the
 * window's root. The two counters and the row's pressed state show that the tap reached the link
 * only.
 */
package pdb.app.base.wigets

import android.os.Looper
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.profilebase.widgets.SummaryReplyView
import pdb.app.tap
import unnamed.AppContext
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PBDTextViewTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    // A quick tap on a link in a reply row opens the link only: the row is not left pressed, nor
    // long-clicked after.
    @Test
    fun aTapOnALinkLeavesTheRowUnpressedAndNotLongClicked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val replies = SummaryReplyView(activity)
        activity.setContentView(replies)
        // The row comes from the view's own factory, so it has the touch handling the view gives
        // its reply rows.
        val row = replies.createReplyView()
        var links = 0
        var longClicks = 0
        row.text = SpannableString("a link").apply {
            // The span covers the whole text, from 0 to length, so a tap at the row's middle lands
            // on the link.
            setSpan(object : ClickableSpan() { override fun onClick(widget: View) { links++ } }, 0, length, 0)
        }
        row.setOnLongClickListener { longClicks++; true }
        // Lets layout run so the row has a size and position before tap reads them.
        shadowOf(Looper.getMainLooper()).idle()

        tap(row)
        // One second is well past the platform's long-press timeout, so a long click left pending
        // by the tap would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, links)
        assertEquals(0, longClicks)
        // The row must not stay pressed after the finger is lifted.
        assertFalse(row.isPressed)
    }
}
