package pdb.app.profilebase.board

import pdb.app.TestAccounts

import android.app.Application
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
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.R
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostReyBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.PostApi

/** The board page, opened from Router.toBoard's intent, shows the board and the posts the server holds in it. */
@RunWith(RobolectricTestRunner::class)
class BoardDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
        val email = "board.detail.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun showsTheBoardAndItsNewestPost() {
        val title = "Board page ${System.nanoTime()}"
        val postId = runBlocking {
            ApiClientProvider.retrofit().create(PostApi::class.java)
                .createPost("b-mbti", PostReyBody(title, "$title, in words"), null).data!!.post!!.id
        }

        Router.toBoard("b-mbti")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BoardDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is BoardDetailFragment } }
        val view = activity.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().single().requireView()
        val feeds = (view.requireViewById<RecyclerView>(R.id.rvFeeds).adapter as ConcatAdapter)
            .adapters.filterIsInstance<FeedsAdapter>().single()
        fun postIds() = feeds.getItemsCopy().mapNotNull { (it as? CommunityPost)?.id() }
        waitFor { postId in postIds() }

        assertEquals("MBTI", view.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(postId in postIds())
    }
}
