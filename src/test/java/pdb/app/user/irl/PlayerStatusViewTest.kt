/*
 * Checks PlayerStatusView's states: in ERROR its retry button calls onErrorRetryClick exactly
 * once, and NONE hides the whole view.
 */
package pdb.app.user.irl

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.base.R
import unnamed.LoadState

@RunWith(RobolectricTestRunner::class)
class PlayerStatusViewTest {

    @Test
    fun retryTapInErrorStateReachesTheCallbackOnce() {
        val view = PlayerStatusView(ApplicationProvider.getApplicationContext())
        var taps = 0
        view.onErrorRetryClick = { taps++ }
        // The ERROR state is set first, so the retry button is present to click.
        view.setState(LoadState.ERROR)
        view.findViewById<View>(R.id.common_retry_button)!!.performClick()
        assertEquals(1, taps)
        // Going back to NONE must set the view to GONE, not just hide its children.
        view.setState(LoadState.NONE)
        assertEquals(View.GONE, view.visibility)
    }
}
