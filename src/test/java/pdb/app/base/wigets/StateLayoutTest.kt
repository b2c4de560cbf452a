/*
 * Checks that StateLayout can show an empty view that belongs to a different parent. The view is
 * added to the page beside the state layout and handed over with setEmptyView. It is expected to
 * become visible when showState(EMPTY) is called after setGravityAndTopOffset.
 */
package pdb.app.base.wigets

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext
import unnamed.LoadState

@RunWith(RobolectricTestRunner::class)
class StateLayoutTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    // An empty view that sits in another layout is shown by the state layout once a top offset is
    // set.
    @Test
    fun anEmptyViewKeptElsewhereIsShownAfterATopOffset() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = LinearLayout(activity)
        val state = StateLayout(activity)
        // Starts GONE, so a VISIBLE result can only come from showState.
        val empty = View(activity).apply { visibility = View.GONE }
        page.addView(state)
        page.addView(empty)
        activity.setContentView(page)
        // Handed over after the view already has a parent, the page.
        state.setEmptyView(empty)

        // Top gravity with a 32px offset, set before the state is shown.
        state.setGravityAndTopOffset(Gravity.TOP, 32)
        state.showState(LoadState.EMPTY)
        // The empty view is shown even though the state layout is not its parent.
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
