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
        val email = "board.joiner@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun joiningWithoutAReasonMakesTheUserAMember() {
        val model = JoinBoardViewModel()
        model.loadBoard("b-general")
        model.join(null, 3)
        waitFor { model.loadState.value == LoadState.SUCCESS }

        assertEquals(LoadState.SUCCESS, model.loadState.value)
        val boards = runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards }
        assertEquals(listOf("b-general"), boards.map { it.id })
    }

    @Test
    fun aJoinTheServerRefusesEndsTheLoading() {
        val model = JoinBoardViewModel()
        model.loadBoard("b-gone")
        model.join(null, 0)
        waitFor { model.loadState.value == LoadState.ERROR }

        assertEquals(LoadState.ERROR, model.loadState.value)
    }
}
