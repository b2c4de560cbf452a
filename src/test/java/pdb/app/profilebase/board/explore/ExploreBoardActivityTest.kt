package pdb.app.profilebase.board.explore

import pdb.app.TestAccounts

import android.app.Application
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
}
