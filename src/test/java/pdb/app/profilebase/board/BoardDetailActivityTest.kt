package pdb.app.profilebase.board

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
import pdb.app.common.billing.UsernameView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.post.PostCommentDetailActivity
import pdb.app.profilebase.post.PostCommentDetailFragment
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostReyBody
import pdb.app.composeTexts
import pdb.app.shownTexts
import pdb.app.tapFirstClickable
import pdb.app.tapText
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

    // A post tapped in the board's feed opens with the post handed over: its two comments are
    // listed on the laid-out page, and a tap on its vote control reaches the server.
    @Test
    @Config(qualifiers = "h1400dp")
    fun aPostTappedInTheFeedListsItsCommentsAndTakesAVote() {
        val title = "Feed post ${System.nanoTime()}"
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        val (postId, author) = runBlocking {
            val post = posts.createPost("b-mbti", PostReyBody(title, "two comments below"), null).data!!.post!!
            posts.createPostReply("b-mbti", post.id, PostReplyReqBody(null, "first comment"))
            post.id to posts.createPostReply("b-mbti", post.id, PostReplyReqBody(null, "second comment")).data!!.postReply.authorUsername()
        }
        TestAccounts.signIn("board.voter.${System.nanoTime()}@pdb.test", logged)
        Router.toBoard("b-mbti")
        val board = Robolectric.buildActivity(BoardDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { board.supportFragmentManager.fragments.any { it is BoardDetailFragment } }
        val feed = board.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().single().requireView().requireViewById<RecyclerView>(R.id.rvFeeds)
        val feeds = (feed.adapter as ConcatAdapter).adapters.filterIsInstance<FeedsAdapter>().single()
        waitFor(clock = true) { feeds.getItemsCopy().any { (it as? CommunityPost)?.id() == postId } && title in composeTexts(feed) }
        assertTrue(tapText(feed, title))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PostCommentDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rvComments)
        waitFor(clock = true) { shownTexts(list, R.id.tvCommentContent).size == 2 }
        assertEquals(setOf("first comment", "second comment"), shownTexts(list, R.id.tvCommentContent).toSet())
        // Each row names its author.
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<UsernameView>(R.id.tvUsername)?.textView?.text?.toString() }
        assertEquals(listOf(author, author), names)

        val actions = (fragment.requireView().requireViewById<View>(R.id.CommentSource).parent as View).requireViewById<View>(R.id.bottomActions)
        tapFirstClickable(actions)
        val votes = { runBlocking { posts.getPost("b-mbti", postId) }.data?.post?.upVoteCount }
        waitFor { votes() == 1 }
        assertEquals(1, votes())
    }
}
