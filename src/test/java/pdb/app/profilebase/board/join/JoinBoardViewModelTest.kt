/*
 * Tests JoinBoardViewModel against the test server through the helper joined. joined loads a
 * board, asks to join it with no reason at the given level, and waits for loadState to reach the
 * expected end state. Joining b-general ends in SUCCESS, and the board then appears among the
 * user's boards. Joining b-gone, which the server refuses, ends in ERROR.
 */
package pdb.app.profilebase.board.join

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi
import unnamed.LoadState

/** The join sheet's model: a join without a reason makes the signed-in user a member of the board it loaded. */
@RunWith(RobolectricTestRunner::class)
class JoinBoardViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        // Both tests sign in this same fixed address in setUp.
        val email = "board.joiner@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    /** Joins [board] with no reason and waits until the join ends in [state]. */
    private fun joined(board: String, level: Int, state: LoadState): JoinBoardViewModel {
        val model = JoinBoardViewModel()
        model.loadBoard(board)
        // join is called right after loadBoard without waiting for the load; the single wait below
        // covers both steps.
        model.join(null, level)
        waitFor { model.loadState.value == state }
        return model
    }

    @Test
    fun joiningWithoutAReasonMakesTheUserAMember() {
        val model = joined("b-general", 3, LoadState.SUCCESS)

        assertEquals(LoadState.SUCCESS, model.loadState.value)
        val boards = runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards }
        assertEquals(listOf("b-general"), boards.map { it.id })
    }

    @Test
    fun aJoinTheServerRefusesEndsTheLoading() {
        val model = joined("b-gone", 0, LoadState.ERROR)

        assertEquals(LoadState.ERROR, model.loadState.value)
    }
}
