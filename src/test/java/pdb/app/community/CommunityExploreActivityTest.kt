package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import androidx.lifecycle.ViewModelProvider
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
import pdb.app.repo.board.Board
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi
import unnamed.ExploreBoardItem

/** The community screen, opened as Router.toExplore opens it, loads the boards the user joined into its board row. */
@RunWith(RobolectricTestRunner::class)
class CommunityExploreActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun opensWithTheJoinedBoardsInItsBoardRow() {
        signIn("explorer@pdb.test")
        runBlocking {
            ApiClientProvider.retrofit().create(BoardApi::class.java).joinBoard("b-general", BoardJoinMessage(""))
        }

        Router.toExplore()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommunityExploreActivity::class.java.name, intent.component?.className)
        // Created and started, not shown: shown, the tab's forever-pulsing post button would keep
        // the main looper busy for good.
        val activity = Robolectric.buildActivity(CommunityExploreActivity::class.java, intent).create().start().get()
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeCommunityTabCompose })
        val viewModel = ViewModelProvider(activity)[HomeCommunityViewModel::class.java]
        // The board row: the explore entry, then the board joined.
        waitFor { viewModel.getFeedFlow().value.any { it is Board } }
        assertTrue(viewModel.getFeedFlow().value.first() is ExploreBoardItem)
        assertEquals(listOf("b-general"), viewModel.getFeedFlow().value.filterIsInstance<Board>().map { it.id })
    }
}
