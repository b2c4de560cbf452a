/*
 * Opens SearchingResultActivity from the intent Router.toSearch starts, finds its single
 * SearchingResultFragment and drives it through the search input, the top tabs and the results
 * pager. Results are read from the visible rows of a page's RecyclerView, or from all texts of its
 * views, polled with waitFor until the server's answers show. setUp calls ComposeDispatch.resume,
 * initialises AppContext, starts the server and signs in a new address.
 */
package pdb.app.search.result

import pdb.app.TestAccounts

import android.app.Application
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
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
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.base.wigets.SearchInput
import pdb.app.search.R
import pdb.app.search.result.boards.SearchBoardResultFragment
import pdb.app.search.result.profilelist.SearchProfileListResultFragment
import pdb.app.search.result.users.SearchUsersResultFragment
import pdb.app.tap
import pdb.app.viewTexts
import androidx.recyclerview.widget.RecyclerView
import pdb.app.profilebase.listdetail.ProfileListDetailActivity
import pdb.app.waitFor
import unnamed.AppContext

/** The search screen, opened from Router.toSearch's intent with a hot word, finds the board the server holds, which opens when tapped. */
@RunWith(RobolectricTestRunner::class)
class SearchingResultActivityTest {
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
        val email = "search.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    // Typed into the search bar and sent with the keyboard's search key: "mbt" shows the board MBTI
    // under the boards tab; "Matirx" (a slip) finds no list; "Matrix" shows The Matrix under the lists
    // tab, and its row, tapped, opens it.
    @Test
    fun twoSearchesListTheirResultsAndAResultOpens() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Under Robolectric the start is only recorded; the intent is read from the host's shadow
        // and built into the real activity below.
        Router.toSearch(page, null, null)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SearchingResultActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, intent).setup().get()
        // single fails if the activity holds no SearchingResultFragment or more than one.
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        val input = results.requireView().findViewById<SearchInput>(R.id.searchInput)!!
        val tabs = results.requireView().findViewById<TabLayout>(R.id.searchTopTab)!!
        // Taps the input, sets the text and sends it with the IME search action, then taps the
        // given tab once the tab bar is shown.
        fun search(text: String, tab: Int) {
            tap(input.editText)
            input.editText.setText(text)
            input.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor { tabs.isShown }
            tap(tabs.getTabAt(tab)!!.view)
        }
        // Returns the rows with any text in the given list of the resumed page of the given class;
        // empty if that page is not resumed or has no view.
        fun shown(page: Class<*>, list: Int) = results.childFragmentManager.fragments.firstOrNull { page.isInstance(it) && it.isResumed }?.view
            ?.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).filter { "" != viewTexts(it).joinToString("") } }.orEmpty()

        // Tab 3 is followed by a check on the boards page, and tab 1 below by checks on the
        // profile lists page.
        search("mbt", 3)
        waitFor { shown(SearchBoardResultFragment::class.java, R.id.rvBoards).any { "MBTI" in viewTexts(it) } }
        assertTrue(shown(SearchBoardResultFragment::class.java, R.id.rvBoards).any { "MBTI" in viewTexts(it) })
        search("Matirx", 1)
        // Waiting for searchQueryFlow to hold "Matirx" keeps the earlier query's rows from being
        // read as this query's result.
        waitFor { results.viewModel.searchQueryFlow.value == "Matirx" }
        // waitFor(2) returns false if no row appears within its time, so the assertion passes only
        // if the lists page stays empty.
        assertTrue(waitFor(2) { shown(SearchProfileListResultFragment::class.java, R.id.rvProfileList).isNotEmpty() }.not())
        search("Matrix", 1)
        waitFor { shown(SearchProfileListResultFragment::class.java, R.id.rvProfileList).any { "The Matrix" in viewTexts(it) } }
        tap(shown(SearchProfileListResultFragment::class.java, R.id.rvProfileList).first { "The Matrix" in viewTexts(it) })
        // Drains every intent started on the application and keeps the last; last throws if none
        // was started.
        val list = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(ProfileListDetailActivity::class.java.name, list.component?.className)
        // The opened list is identified by its "id" extra.
        assertEquals("sc-matrix", list.getStringExtra("id"))
    }

    /** A search shows the seeded profile list on its page; a new search shows the seeded user on the users page. */
    @Test
    fun searchesShowTheSeededProfileListAndUserOnTheirPages() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Unlike the first test, the query "Matrix" is passed to Router.toSearch.
        Router.toSearch(page, "Matrix", null)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        // Pages 1 and 4 are checked in turn; before page 4, the search for "Cleo" is started
        // through the input's listener without typing.
        for ((position, seeded) in listOf(1 to "The Matrix", 4 to "Cleo")) {
            if (position == 4) results.requireView().findViewById<SearchInput>(R.id.searchInput)!!.searchStartedListener!!.onSearchStarted(seeded)
            // smoothScroll false switches the page at once.
            results.requireView().findViewById<ViewPager2>(R.id.resultsPager)!!.setCurrentItem(position, false)
            // Gathers texts from every profile list and users page the child fragment manager
            // holds, resumed or not.
            fun shown() = results.childFragmentManager.fragments.filter { it is SearchProfileListResultFragment || it is SearchUsersResultFragment }
                .flatMap { f -> f.view?.let(::viewTexts).orEmpty() }
            waitFor { seeded in shown() }
            // The collected texts are the failure message, so a miss shows what was on screen.
            assertTrue(shown().toString(), seeded in shown())
        }
    }
}
