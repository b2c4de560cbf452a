/*
 * Checks CollapseRuleAdapter's open and close behaviour inside a real RecyclerView under
 * Robolectric. Two rules are bound and the first row is tapped twice. After each tap the content
 * view's visibility and text are read from its view holder. laidOut runs after every tap because a
 * click only changes state: the list must be idled and laid out again before the holders show the
 * change.
 */
package pdb.app.profilebase.board

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.CollapseRule

/** A board's rules (the join-board sheet): a tap on a rule opens it, a second tap closes it. */
@RunWith(RobolectricTestRunner::class)
class CollapseRuleAdapterTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /**
     * Runs posted main-looper work, then measures the list at exactly 1000 wide and at most 4000
     * tall, and lays it out at the measured height so the rows get bound holders to look up.
     */
    private fun laidOut(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1000, list.measuredHeight)
    }

    /**
     * The cast throws and fails the test if no holder is bound at that position, for example
     * before the list is laid out.
     */
    private fun holderAt(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position) as CollapseRuleAdapter.CollapseRuleViewHolder

    @Test
    fun tappingARuleShowsOnlyItsContentUntilTappedAgain() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CollapseRuleAdapter(
            listOf(
                CollapseRule("No spam", "Posts must be on topic.", listOf("Ads", "Link farms")),
                CollapseRule("Be kind", "No insults.", null),
            )
        )
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // With no item animator, a rebind after a tap lands at once instead of through a
            // change animation.
            itemAnimator = null
        }
        // Setting the list as the activity's content attaches it to a window, so it is measured,
        // laid out and clicked like a shown view.
        context.setContentView(list)
        laidOut(list)
        assertEquals("No spam", holderAt(list, 0).binding.tvTitle.text.toString())
        // Rules start closed: the content view is GONE before any tap.
        assertEquals(View.GONE, holderAt(list, 0).binding.tvContent.visibility)

        holderAt(list, 0).itemView.performClick()
        laidOut(list)
        assertEquals(View.VISIBLE, holderAt(list, 0).binding.tvContent.visibility)
        // Only the tapped rule opens; position 1 stays closed.
        assertEquals(false, adapter.isExpanded(1))
        // The content joins the description and each sub-item, in order, with a line holding a
        // single space between them: "\n \n" sits before "Ads" and before "Link farms".
        assertEquals(
            "Posts must be on topic.\n \nAds\n \nLink farms",
            holderAt(list, 0).binding.tvContent.text.toString()
        )

        // A second tap on the same row closes it again.
        holderAt(list, 0).itemView.performClick()
        laidOut(list)
        assertEquals(View.GONE, holderAt(list, 0).binding.tvContent.visibility)
    }
}
