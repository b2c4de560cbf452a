/*
 * Opens the search screen through Router.toSearch with a short query and inspects
 * SearchTopResultFragment, whose rows sit in rvTopResults and are told apart by their view holder
 * type, ProfileListHolder or ProfileHolder. texts reads both TextView texts and Compose semantics
 * texts, so rows drawn either way can be matched. Each test waits until the rows it needs are laid
 * out, taps that row's view-all button and checks which page the results pager then shows. The
 * h1600dp qualifier gives a tall screen, so more rows are laid out as children at once.
 */
package pdb.app.search.result.top

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.search.R
import pdb.app.search.result.SearchingResultActivity
import pdb.app.search.result.SearchingResultFragment
import pdb.app.search.result.profile.SearchProfileResultFragment
import pdb.app.tapShown
import pdb.app.waitFor
import unnamed.AppContext

/** The search screen's first page shows the top results of a query; a row's "view all" opens its full page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchTopResultFragmentTest {
    /**
     * A getter, so each use fetches the application from ApplicationProvider.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
        // nanoTime makes the address differ on each run, so every test signs in a new account.
        val email = "top.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    /** The texts of the text views and of the Compose views under the view. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTopPageShowsTheSeededProfileProfileListAndBoardAndOpensAPage() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Passes the query "l"; the recorded intent is built into the real activity on the next
        // line.
        Router.toSearch(page, "l", null)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        // singleOrNull gives null until the top page is added, so the helpers below return null or
        // false instead of throwing while the wait polls.
        fun topPage() = results.childFragmentManager.fragments.filterIsInstance<SearchTopResultFragment>().singleOrNull()?.view
        // Among the laid-out children of rvTopResults, the one held by a ProfileListHolder; null
        // if there is none or more than one.
        fun listsRow() = topPage()?.findViewById<RecyclerView>(R.id.rvTopResults)?.let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.singleOrNull { rows.getChildViewHolder(it) is TopResultAdapter.ProfileListHolder }
        }
        // True only once the page shows both "Sherlock Holmes" and "General" and the lists row
        // itself contains "Sherlock Holmes stories".
        fun shown() = topPage()?.let(::texts).orEmpty().containsAll(listOf("Sherlock Holmes", "General")) &&
            listsRow()?.let { "Sherlock Holmes stories" in texts(it) } == true
        waitFor { shown() }
        // The page's texts are the failure message, so a miss shows what was on screen.
        assertTrue(topPage()?.let(::texts).toString(), shown())

        // The profile lists row's "view all" opens the profile lists page.
        tapShown(listsRow()!!.findViewById(R.id.btnTopResultViewAll)!!)
        // Index 1 of the results pager is the page the lists row's view-all leads to; it is
        // checked right after the tap, without waiting.
        assertEquals(1, results.requireView().findViewById<ViewPager2>(R.id.resultsPager)!!.currentItem)
    }

    /** The profiles row's "view all" opens the profiles page, which pages through the query's profiles. */
    @Test
    fun theProfilesViewAllOpensTheProfilesPage() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The query "ne" is expected to bring a profiles row holding Neo.
        Router.toSearch(page, "ne", null)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        // Same lookup as listsRow above, but for the child held by a ProfileHolder.
        fun profilesRow() = results.childFragmentManager.fragments.filterIsInstance<SearchTopResultFragment>().singleOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.rvTopResults)?.let { rows ->
                (0 until rows.childCount).map { rows.getChildAt(it) }.singleOrNull { rows.getChildViewHolder(it) is TopResultAdapter.ProfileHolder }
            }
        fun profilesPage() = results.childFragmentManager.fragments.filterIsInstance<SearchProfileResultFragment>().singleOrNull()?.view
        // The button is looked up only after the row is laid out; before that the !! on the next
        // line would throw.
        waitFor { profilesRow() != null }
        tapShown(profilesRow()!!.findViewById(R.id.btnTopResultViewAll)!!)
        // Waits until the profiles page's texts include "Neo", then checks the pager is on index
        // 2.
        waitFor { profilesPage()?.let { "Neo" in texts(it) } == true }
        assertEquals(2, results.requireView().findViewById<ViewPager2>(R.id.resultsPager)!!.currentItem)
        assertTrue(profilesPage()?.let(::texts).toString(), "Neo" in texts(profilesPage()!!))
    }
}
