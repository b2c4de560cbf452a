/*
 * Drives a SortFilterView inside a Robolectric activity and checks what it reports for a pick. The
 * view is given one Top sort whose second list holds the default time filters, and the main looper
 * is idled so the lists are bound. A time is then clicked, and the node passed to
 * onSortFilterClick is checked by its name, its parent's name and its text.
 */
package unnamed

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.common.SortFilterAdapter
import pdb.app.base.common.SortFilterItem
import pdb.app.base.common.TextNode
import pdb.app.base.wigets.SortFilterView

@RunWith(RobolectricTestRunner::class)
class SortLabelsTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    @Test
    fun pickingATimeUnderTopReportsTopWithThatTime() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = SortFilterView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(1080, 400))
        var reported: TextNode? = null
        view.onSortFilterClick = { reported = it }

        view.setFilters(listOf(SortFilterItem("Top", 2, SortLabels.createDefaultTimeFilters(activity))))
        // Runs the work that setFilters posted to the main looper, so the time list's adapter is
        // in place before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val times = view.binding.rvSecondFilter.adapter as SortFilterAdapter
        assertEquals("all", SortLabels.sortTypeToName(times.selectedItem()!!))
        // Clicks index 2 of the time list, which the asserts below expect to name week.
        view.onItemClick(times, view, 2)

        assertEquals("top", SortLabels.sortTypeToName(reported!!))
        assertEquals("week", SortLabels.sortTypeToName(reported!!.parent))
        assertEquals("Top", reported!!.getText(false))
    }
}
