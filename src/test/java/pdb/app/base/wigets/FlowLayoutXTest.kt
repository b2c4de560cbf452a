/*
 * Lays out FlowLayoutX with fixed-size children under Robolectric and checks where each one lands.
 * Children fill a row left to right, wrap when the next one would pass the width, and carry their
 * row index in the row_index_key tag. layoutWith builds, measures and lays out in one call. The
 * second test does the same by hand so it can add a GONE child.
 */
package pdb.app.base.wigets

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.R
import unnamed.AppContext

// pdb.app.App, the manifest's application, is not in the build yet (see left-out.txt).
@RunWith(RobolectricTestRunner::class)
class FlowLayoutXTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    private fun layoutWith(width: Int, vararg childWidths: Int): Pair<FlowLayoutX, List<View>> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val layout = FlowLayoutX(context)
        // Every child is 40px tall, so with these spacings each new row starts 45px below the one
        // before.
        layout.itemSpacing = 10
        layout.lineSpacing = 5
        val children = childWidths.map { w ->
            View(context).also { layout.addView(it, ViewGroup.MarginLayoutParams(w, 40)) }
        }
        // The EXACTLY width makes wrapping happen at that width; the UNSPECIFIED height lets the
        // layout take as many rows as it needs, so measuredHeight is the total height of the rows.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        return layout to children
    }

    @Test
    fun childrenWrapToANewRowWhenTheRowIsFull() {
        // Two 100px children with a 10px gap take 210 of the 250px; a third would need 320, so it
        // wraps.
        val (layout, children) = layoutWith(250, 100, 100, 100)

        assertEquals(2, layout.rowCount)
        assertEquals(0, children[1].getTag(R.id.row_index_key))
        // The first child's 100px width plus the 10px itemSpacing.
        assertEquals(110, children[1].left)
        assertEquals(1, children[2].getTag(R.id.row_index_key))
        assertEquals(0, children[2].left)
        // The first row's 40px height plus the 5px lineSpacing.
        assertEquals(45, children[2].top)
        // The second row's top of 45 plus its 40px height, with no spacing after the last row.
        assertEquals(85, layout.measuredHeight)
    }

    @Test
    fun goneChildrenTakeNoSpaceAndHaveNoRow() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val layout = FlowLayoutX(context)
        val gone = View(context).apply { visibility = View.GONE }
        layout.addView(gone, ViewGroup.MarginLayoutParams(100, 40))
        layout.addView(View(context), ViewGroup.MarginLayoutParams(100, 40))
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        assertEquals(1, layout.rowCount)
        // A GONE child is tagged -1 instead of a row index.
        assertEquals(-1, gone.getTag(R.id.row_index_key))
        // The visible child starts the row at 0, because the gone child before it takes no width.
        assertEquals(0, layout.getChildAt(1).left)
    }
}
