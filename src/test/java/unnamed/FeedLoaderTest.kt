/*
 * Tests FeedLoader with a caller-given apiLoad. One test pages a real feed until the loader
 * reports NO_MORE and checks that it then stops asking. The other feeds it a failed Result and
 * checks that loading ends in ERROR. Each loadFeeds call returns a flow whose last item is the
 * page's state, and the totals are compared with uiStateFlow.
 */
package unnamed

import pdb.app.TestAccounts
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.network.Result
import pdb.app.network.bean.Error
import pdb.app.repo.post.PostReyBody

/** The community feed's loader pages through the server's feed and stops asking once the server says no more. */
@RunWith(RobolectricTestRunner::class)
class FeedLoaderTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns whatever TestAccounts.signIn returns for this address.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun pagesThroughTheFeedAndStopsAtTheEnd() = runBlocking {
        signIn("feeder@example.com")
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        // Twelve posts are enough for more than one page, since the first page holds 10.
        repeat(12) { posts.createPost("b-general", PostReyBody("t$it", "post $it"), null) }
        val feedApi = ApiClientProvider.retrofit().create(FeedApi::class.java)
        val requests = ArrayList<String?>()
        // Every cursor the loader passes is recorded, so the number of requests can be counted; a
        // null cursor is sent as an empty string.
        val loader = FeedLoader("test", AdInserter(), apiLoad = { cursor ->
            requests += cursor
            feedApi.getFollowBoardsFeeds(cursor.orEmpty())
        })

        // The stand-in server is shared by the tests, so the feed holds at least these 12 posts.
        val first = loader.loadFeeds("me").toList().last()
        assertEquals(LoadState.SUCCESS, first.loadState)
        assertEquals(10, first.items?.size)
        var last = first
        var loaded = first.items!!.size
        // Twenty requests at most, so a feed that never ends cannot loop forever.
        while (last.loadState != LoadState.NO_MORE && requests.size < 20) {
            last = loader.loadFeeds("me").toList().last()
            loaded += last.items?.size ?: 0
        }
        // The loader's accumulated result equals the sum of all page sizes.
        assertEquals(loaded, loader.uiStateFlow.value.result?.size)
        val pages = requests.size

        assertEquals(LoadState.NO_MORE, loader.loadFeeds("me").toList().single().loadState)
        // After NO_MORE, another loadFeeds emits only that state and sends no request.
        assertEquals(pages, requests.size)
    }

    @Test
    fun aRefusedPageEndsTheLoading() = runBlocking {
        // Every page is refused with an error and no data.
        val loader = FeedLoader("test", AdInserter(), apiLoad = { Result(null, Error("E50000", message = "down")) })

        loader.loadFeeds("me", isRefreshing = true).toList()

        assertEquals(LoadState.ERROR, loader.uiStateFlow.value.state)
        // The loading flag is false again after the error.
        assertEquals(false, loader.loadingState.value)
    }
}
