/*
 * Checks that a BaseComposeFragment whose backCallback is enabled gets the activity's back press
 * through onBackPressed. It also checks that the activity is not left finishing. The fragment is
 * added with commitNow, so its view and callback exist before the dispatcher is asked to handle
 * back.
 */
package pdb.app.base.ui

import android.os.Bundle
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
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class BaseComposeFragmentTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /** A screen that takes back for itself, as BaseFragment's screens do. */
    class BackTakingFragment : BaseComposeFragment() {
        // Counts onBackPressed calls; the test expects exactly one.
        var backs = 0
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Set after super.onViewCreated, so the callback is enabled by the time back is
            // pressed.
            backCallback.isEnabled = true
        }
        override fun onBackPressed() { backs++ }
    }

    // Back, pressed, reaches the screen that takes it, and the page stays open.
    @Test
    fun backReachesAScreenThatTakesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BackTakingFragment()
        // commitNow runs the transaction at once, so onViewCreated has run before the next line
        // presses back.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Goes through the activity's dispatcher, as a real back press would, not through the
        // fragment directly.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, fragment.backs)
        // The press was consumed by the screen and not passed on to close the activity.
        assertFalse(activity.isFinishing)
    }
}
