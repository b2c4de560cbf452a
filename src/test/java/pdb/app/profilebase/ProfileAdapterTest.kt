/*
 * Renders ProfileAdapter and ProfileCastAdapter inside a real RecyclerView in a Robolectric
 * activity and checks what each bound row shows. Each test builds an activity, gives the list a
 * LinearLayoutManager with no item animator, and hands the adapter its items. It then drains the
 * main looper so the update is applied. Finally it measures and lays out the list by hand, so that
 * findViewHolderForAdapterPosition has view holders to return. The first test also records every
 * click the adapter reports through its PagerInterface listener and compares positions and view
 * tags.
 */
package pdb.app.profilebase

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.ui.BaseAdapter
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCast
import unnamed.AppContext
import unnamed.GsonProvider
import unnamed.PagerInterface
import unnamed.SectionItem

/** The profile list rows: section titles and profile cards, a blurred card offering the reveal. */
@RunWith(RobolectricTestRunner::class)
class ProfileAdapterTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /**
     * Builds a Profile by parsing JSON with the app's shared Gson. Only the id, the name ("Profile
     * " plus the id) and personalityTypeBlurred vary, so profile("b", false) is named "Profile b",
     * as the plain card's assertion expects.
     */
    private fun profile(id: String, blurred: Boolean) = GsonProvider.gson.fromJson(
        """{"id":"$id","name":"Profile $id","subcategory":"Films","voteCount":3,
            "personalities":[],"personalityTypeBlurred":$blurred}""",
        Profile::class.java
    )

    @Test
    fun aBlurredCardReportsTapsAsRevealsAndAPlainOneAsItemTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ProfileAdapter()
        // Each reported click is stored as (adapter position, tag of the view passed to the
        // listener), in order; the last assertion compares the whole list.
        val taps = ArrayList<Pair<Int, Any?>>()
        adapter.setOnItemClickListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                taps += position to view.tag
            }
        })
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            // With no item animator, bound rows are in their final state as soon as layout runs.
            itemAnimator = null
        }
        activity.setContentView(list)
        adapter.setItems(listOf(SectionItem("Popular"), profile("a", blurred = true), profile("b", blurred = false)))
        // Runs whatever the item update posted to the main looper, so the items are in place
        // before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing draws here, so the list is measured and laid out by hand: exactly 1000 px wide
        // and at most 4000 px tall, which leaves room for all three rows to get view holders.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1000, list.measuredHeight)

        // Position 0 is the SectionItem, bound as a plain TextView showing its title.
        assertEquals("Popular", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        val blurred = list.findViewHolderForAdapterPosition(1)!!.itemView as ProfileCardView
        val plain = list.findViewHolderForAdapterPosition(2)!!.itemView as ProfileCardView
        // Each card's state follows the personalityTypeBlurred flag of the profile it was bound
        // to.
        assertTrue(blurred.stateLiveData.value!!.isBlurred)
        assertFalse(plain.stateLiveData.value!!.isBlurred)
        assertEquals("Profile b", plain.stateLiveData.value!!.profileName)

        // The card callbacks are invoked directly instead of through touch events. The blurred
        // card's reveal is reported with the tag R.id.byReveal and the plain card's click with no
        // tag, giving [(1, byReveal), (2, null)].
        blurred.onRevealClick!!.invoke()
        plain.onClick!!.invoke()
        assertEquals(listOf(1 to R.id.byReveal, 2 to null), taps)
    }

    @Test
    fun aCastRowHidesOnlyTheBlurredSidesTypeBehindTheReveal() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ProfileCastAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            itemAnimator = null
        }
        activity.setContentView(list)
        // Only the character profile is marked blurred; the cast profile has no
        // personalityTypeBlurred key and no personalities.
        val cast = GsonProvider.gson.fromJson(
            """{"id":"c1","cast":{"id":"a1","name":"Actor"},
                "characterProfile":{"id":"p1","name":"Hero","personalities":[],"personalityTypeBlurred":true},
                "castProfile":{"id":"p2","name":"Actor","personalities":[]}}""",
            ProfileCast::class.java
        )
        adapter.setItems(listOf(cast))
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1000, list.measuredHeight)

        // The row's view binding exposes each side's name, type text and type icon.
        val row = (list.findViewHolderForAdapterPosition(0) as ProfileCastAdapter.ViewHolder).binding
        assertEquals("Hero", row.tvProfileName.text.toString())
        // The blurred character side shows the reveal wording instead of a type and keeps its icon
        // visible. The unblurred cast side shows the placeholder XXXX with its icon gone.
        assertEquals(activity.getString(pdb.app.wording.R.string.profile_type_blur_reveal), row.tvProfileMbti.text.toString())
        assertEquals(View.VISIBLE, row.ivMBTIIcon.visibility)
        assertEquals("Actor", row.tvCastName.text.toString())
        assertEquals("XXXX", row.tvCastMbti.text.toString())
        assertEquals(View.GONE, row.ivCastMBTIIcon.visibility)
    }
}
