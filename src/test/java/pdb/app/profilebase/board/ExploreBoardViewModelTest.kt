/*
 * Drives ExploreBoardViewModel with the test server. loadTabs fetches the board types and, as the
 * first wait shows, also fills in the boards of the default type. selectTab followed by loadBoards
 * swaps in the boards of the picked type. The seed gives two types: Community, which holds
 * b-general, and Typology, which holds b-mbti.
 */
package pdb.app.profilebase.board

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.common.UserContext
import pdb.app.profilebase.board.explore.ExploreBoardViewModel
import pdb.app.waitFor
import unnamed.AppContext

/** The explore screen's model: the server's board types, and the boards of the one picked. */
@RunWith(RobolectricTestRunner::class)
class ExploreBoardViewModelTest {
    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()
        UserContext.onLogin("u1", false)
    }

    /**
     * Gives an empty list while boardsState holds no list, so the waits below can poll it from the
     * start.
     */
    private fun ExploreBoardViewModel.boardIds() = boardsState.value.value.orEmpty().map { it.id }

    @Test
    fun theDefaultTypesBoardsLoadFirstAndAnotherTypeReplacesThem() {
        val model = ExploreBoardViewModel()
        model.loadTabs()
        waitFor { model.boardIds().isNotEmpty() }
        val tabs = model.tabState.value.value!!.types
        assertEquals(listOf("Community", "Typology"), tabs.map { it.name() })
        assertEquals(listOf("b-general"), model.boardIds())

        // tabs[1] is Typology; the wait below looks for b-mbti alone, so leftover b-general rows
        // keep it waiting.
        model.selectTab(tabs[1])
        model.loadBoards()
        waitFor { model.boardIds() == listOf("b-mbti") }
        assertEquals(listOf("b-mbti"), model.boardIds())
    }
}
