/*
 * Feeds SortFilterView a list of filters built from the Filter stub and checks the second row it
 * shows. The first filter, which has children, is reported as selected. Its children fill
 * rvSecondFilter through a SortFilterAdapter, and the child whose index the stub reports is the
 * selected item. A second setFilters call with childless filters hides that row again.
 */
package pdb.app.base.wigets

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.common.SortFilterAdapter
import pdb.app.base.common.TextNode
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class SortFilterViewTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /**
     * A minimal TextNode: it answers with its id, its children and its picked index, and keeps
     * whatever parent it is given; the sizing and icon getters return null or 0.
     */
    private class Filter(
        private val id: Int,
        private val children: List<TextNode>? = null,
        private val pickedChild: Int? = null,
    ) : TextNode {
        private var parent: TextNode? = null
        override fun getText(detailed: Boolean) = "filter $id"
        override fun getItems() = children
        override fun getCount() = children?.size ?: 0
        override fun getMinWidth(): Int? = null
        override fun getMaxWidth(): Int? = null
        override fun getPadding() = 0
        override fun getIconRes(): Int? = null
        // The test passes the picked child's index through getColor; the assertions expect 1 to
        // select hottest, the second child.
        override fun getColor(): Int? = pickedChild
        // Reports 0 for a filter with children and 2 for one without.
        override fun getTextSize(): Int? = if (children != null) 0 else 2
        override fun setParent(parent: TextNode?) { this.parent = parent }
        override fun id() = id
        override fun getParent() = parent
    }

    @Test
    fun aFilterWithChildrenShowsThemWithThePickedOneSelected() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = SortFilterView(activity)
        // A fixed 1080 by 400 size gives the recycler views room to lay out their rows.
        activity.setContentView(view, ViewGroup.LayoutParams(1080, 400))
        val newest = Filter(11)
        val hottest = Filter(12)
        val sort = Filter(1, listOf(newest, hottest), pickedChild = 1)

        // The filter with children is listed first, and the assertions below expect it to be the
        // selected one.
        view.setFilters(listOf(sort, Filter(2)))
        // Runs posted work so the adapters bind and the second row's visibility is settled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(sort, view.getSelectedFilter())
        assertTrue(view.binding.rvSecondFilter.isShown)
        val children = view.binding.rvSecondFilter.adapter as SortFilterAdapter
        assertEquals(2, children.itemCount)
        // hottest, at index 1, is selected, matching pickedChild = 1.
        assertSame(hottest, children.selectedItem())

        // New filters without children hide the old second row.
        view.setFilters(listOf(Filter(3), Filter(4)))
        // Idles again because the new filters are applied through the looper, as the first set
        // was.
        shadowOf(Looper.getMainLooper()).idle()
        // With no filter that has children, the second row is no longer shown.
        assertFalse(view.binding.rvSecondFilter.isShown)
    }
}
