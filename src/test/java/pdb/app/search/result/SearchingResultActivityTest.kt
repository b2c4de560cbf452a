package pdb.app.search.result

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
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
import pdb.app.profilebase.board.BoardDetailActivity
import pdb.app.waitFor
import unnamed.AppContext

/** The search screen, opened from Router.toSearch's intent with a hot word, finds the board the server holds, which opens when tapped. */
@RunWith(RobolectricTestRunner::class)
class SearchingResultActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
        val email = "search.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun aHotWordSearchShowsTheMatchingBoard() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Router.toSearch(page, "mbt", null)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SearchingResultActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, intent).setup().get()
        activity.findViewById<ViewPager2>(R.id.resultsPager)!!.setCurrentItem(3, false)
        fun boardsPage() = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SearchBoardResultFragment>().singleOrNull()?.view
        waitFor { boardsPage()?.let { "MBTI" in viewTexts(it) } == true }
        assertTrue(viewTexts(boardsPage()!!).toString(), "MBTI" in viewTexts(boardsPage()!!))

        // The board found opens when tapped.
        val boards = boardsPage()!!.findViewById<RecyclerView>(R.id.rvBoards)!!
        tap((0 until boards.childCount).map(boards::getChildAt).first { "MBTI" in viewTexts(it) })
        val board = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(BoardDetailActivity::class.java.name, board.component?.className)
        assertEquals("b-mbti", board.getStringExtra("id"))
    }

    /** A search shows the seeded profile list on its page; a new search shows the seeded user on the users page. */
    @Test
    fun searchesShowTheSeededProfileListAndUserOnTheirPages() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Router.toSearch(page, "Matrix", null)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        for ((position, seeded) in listOf(1 to "The Matrix", 4 to "Cleo")) {
            if (position == 4) results.requireView().findViewById<SearchInput>(R.id.searchInput)!!.searchStartedListener!!.onSearchStarted(seeded)
            results.requireView().findViewById<ViewPager2>(R.id.resultsPager)!!.setCurrentItem(position, false)
            fun shown() = results.childFragmentManager.fragments.filter { it is SearchProfileListResultFragment || it is SearchUsersResultFragment }
                .flatMap { f -> f.view?.let(::viewTexts).orEmpty() }
            waitFor { seeded in shown() }
            assertTrue(shown().toString(), seeded in shown())
        }
    }
}
