/*
 * Sends a query to PostToBoardListViewModel and collects loadBoardsFlow to its end. The last
 * emission must report NO_MORE and hold b-mbti only, and the model's public state must hold the
 * same result. The query "mbt" matches MBTI but not the seed's General.
 */
package pdb.app.profilebase.board

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.common.UserContext
import pdb.app.repo.board.Board
import unnamed.AppContext
import unnamed.LoadState

/** The board picker of a new post: a query gives the boards whose name holds it, and the list ends there. */
@RunWith(RobolectricTestRunner::class)
class PostToBoardListViewModelTest {
    @Test
    fun aQueryGivesTheBoardsWhoseNameHoldsIt() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()
        UserContext.onLogin("u1", false)
        val model = PostToBoardListViewModel()

        model.submitQuery("mbt", useFlow = false)
        // toList collects until the flow completes, so the test goes on only after the load ends;
        // last is the final state.
        val last = runBlocking { model.loadBoardsFlow().toList() }.last()

        assertEquals(LoadState.NO_MORE, last.loadState)
        // Each item is cast to Board to read its id.
        assertEquals(listOf("b-mbti"), last.items.orEmpty().map { (it as Board).id })
        assertEquals(listOf("b-mbti"), model.publicState.value.result.orEmpty().map { it.id })
    }
}
