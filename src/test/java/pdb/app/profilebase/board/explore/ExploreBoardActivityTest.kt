package pdb.app.profilebase.board.explore

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.router.Router
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.shownTexts
import pdb.app.tap
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi

/** The explore-board screen, opened from Router.toExploreBoard's intent, lists the boards of the server's default type. */
@RunWith(RobolectricTestRunner::class)
class ExploreBoardActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun listsTheBoardsOfTheDefaultType() {
        signIn("board-explorer-${System.nanoTime()}@pdb.test")

        Router.toExploreBoard()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ExploreBoardActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ExploreBoardActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is ExploreBoardFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExploreBoardFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvBoards)!!
        val boards = (list.adapter as ConcatAdapter).adapters.filterIsInstance<BoardsAdapter>().single()

        // The server's default type is preselected; the seed puts the board "General" in it.
        val held = runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).fetchTypes(true).data!!.defaultTopic.topics }
        assertTrue("General" in held.map { it.name() })
        waitFor { boards.itemCount >= held.size }
        assertEquals(held.map { it.id }, boards.getItemsCopy().map { it.id })
        assertEquals(held.map { it.name() }, boards.getItemsCopy().map { it.name() })
    }

    // On the laid-out page the filter "Typology", tapped, lists MBTI; its join button, tapped,
    // opens the join sheet, whose confirm makes the user a member on the server.
    @Test
    fun aTappedFilterListsItsBoardsAndOneIsJoined() {
        signIn("board-joiner-${System.nanoTime()}@pdb.test")
        Router.toExploreBoard()
        val activity = Robolectric.buildActivity(ExploreBoardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is ExploreBoardFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExploreBoardFragment>().single()
        val view = fragment.requireView()
        val filters = view.findViewById<RecyclerView>(R.id.rvBoardFilter)!!
        val list = view.findViewById<RecyclerView>(R.id.rvBoards)!!
        waitFor { "Typology" in shownTexts(filters, R.id.tvName) }
        tap((0 until filters.childCount).map { filters.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.tvName).text == "Typology" })
        waitFor { shownTexts(list, R.id.tvTitle) == listOf("MBTI") }
        assertEquals(listOf("MBTI"), shownTexts(list, R.id.tvTitle))

        // The row bound to MBTI (not the earlier filter's rows, which may still be leaving).
        val row = (0 until list.childCount).map(list::getChildAt)
            .single { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION && it.requireViewById<TextView>(R.id.tvTitle).text == "MBTI" }
        tap(row.requireViewById(R.id.joinStateView))
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<JoinBoardSheet>().single()
        val confirm = sheet.requireView().requireViewById<View>(R.id.tvConfirm)
        waitFor { confirm.isEnabled }
        // The sheet opens part way up, as tall as the screen: it is drawn up to its confirm button.
        tap(sheet.requireView().requireViewById(R.id.tvBoardName), -400f)
        tap(confirm)
        val boards = { runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards.map { it.id } } }
        waitFor { "b-mbti" in boards() }
        assertEquals(listOf("b-mbti"), boards())

        // The card itself, tapped, opens the board's page.
        tap(row)
        assertEquals("b-mbti", shadowOf(app).nextStartedActivity.getStringExtra("id"))
    }
}
