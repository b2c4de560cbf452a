/*
 * Drives HomeCommunityViewModel with no view: one account joins b-general, a second posts twice
 * there, and the first signs back in before the view model is built. fetchBoards for the current
 * user is collected to completion, after which getFeedFlow's value holds the strip. selectBoard is
 * then called and the same strip is read again.
 */
package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.board.Board
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.repo.post.PostReyBody
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi
import unnamed.ExploreBoardItem
import unnamed.PostApi

/** The community tab's view model: the board strip of the boards the user joined, and the boards' unread counts. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun boardStripShowsTheExploreEntryThenTheJoinedBoardsWithTheirUnreadPosts() = runBlocking {
        signIn("strip.reader@pdb.test")
        ApiClientProvider.retrofit().create(BoardApi::class.java).joinBoard("b-general", BoardJoinMessage(""))
        signIn("strip.poster@pdb.test")
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        repeat(2) { posts.createPost("b-general", PostReyBody("t$it", "news $it"), null) }
        // Signing back in matters: currentUserId below is whoever signed in last, and the unread
        // count belongs to the reader.
        signIn("strip.reader@pdb.test")
        val viewModel = HomeCommunityViewModel()
        // toList suspends until the flow completes, so the strip is whole before it is read; the
        // collected items themselves are dropped.
        viewModel.fetchBoards(UserContext.currentUserId()).toList()

        val strip = viewModel.getFeedFlow().value
        assertTrue(strip.first() is ExploreBoardItem)
        // drop(1).single() fails if, after the explore entry, the strip holds anything but exactly
        // one board.
        val general = strip.drop(1).single() as Board
        assertEquals("b-general", general.id)
        // 2 is the two posts the other account made in b-general after the reader joined it.
        assertEquals(2, general.unreadCount())

        // Opening the board clears its count; the strip is not asked for again.
        viewModel.selectBoard("b-general")
        assertEquals(0, (viewModel.getFeedFlow().value[1] as Board).unreadCount())
    }
}
