/*
 * Exercises the board page end to end against the test server. The tests show a board holding a
 * post made over the API; tap a post in the feed through to voting, commenting and replying; and
 * join a board from its own page and post in it. Each test takes the intent that Router.toBoard
 * starts from the shadow application and builds the activity from it; later screens are built the
 * same way from the next started intent. Server state is set up and checked through PostApi and
 * BoardApi as the signed-in account, while the UI is driven with the shared tap and waitFor
 * helpers.
 */
package pdb.app.profilebase.board

import pdb.app.TestAccounts

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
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
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.profilebase.post.CreateOrUpdatePostActivity
import pdb.app.profilebase.post.CreatePostFragment
import pdb.app.profilebase.post.CreatePostViewModel
import pdb.app.profilebase.post.PostCommentDetailActivity
import pdb.app.profilebase.post.PostCommentDetailFragment
import pdb.app.profilebase.post.PostCommentReplyDetailFragment
import pdb.app.repo.board.BoardJoinMessage
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.PostReyBody
import pdb.app.composeTexts
import pdb.app.shownTexts
import pdb.app.tap
import pdb.app.tapFirstClickable
import pdb.app.tapShown
import pdb.app.tapText
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi
import unnamed.LoadState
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
        // nanoTime gives every test an address, and so an account, of its own.
        val email = "board.detail.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun showsTheBoardAndItsNewestPost() {
        val title = "Board page ${System.nanoTime()}"
        // The post is created over the API before the page opens, so it can be looked for in the
        // feed's items.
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
        // The feed's adapter is a ConcatAdapter; the posts are held by its single FeedsAdapter
        // part.
        val feeds = (view.requireViewById<RecyclerView>(R.id.rvFeeds).adapter as ConcatAdapter)
            .adapters.filterIsInstance<FeedsAdapter>().single()
        // Ids of the CommunityPost items in the feed; items of other kinds are skipped.
        fun postIds() = feeds.getItemsCopy().mapNotNull { (it as? CommunityPost)?.id() }
        waitFor { postId in postIds() }

        assertEquals("MBTI", view.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(postId in postIds())
    }

    // A post tapped in the board's feed opens with the post handed over, laid out on the default
    // screen: its two comments are listed, a tap on its vote control reaches the server, two comments
    // are sent from the comment bar (an empty one is not), and a comment's text opens its replies
    // page, where a reply is sent.
    @Test
    fun aPostTappedInTheFeedIsVotedOnCommentedAndAnsweredByTouch() {
        val title = "Feed post ${System.nanoTime()}"
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        // The post and its two comments are made by the setUp account; author is the second
        // comment's username, which both comment rows are later expected to show.
        val (postId, author) = runBlocking {
            val post = posts.createPost("b-mbti", PostReyBody(title, "two comments below"), null).data!!.post!!
            posts.createPostReply("b-mbti", post.id, PostReplyReqBody(null, "first comment"))
            post.id to posts.createPostReply("b-mbti", post.id, PostReplyReqBody(null, "second comment")).data!!.postReply.authorUsername()
        }
        // Switches to a second account that joins b-mbti, so the vote and the new comments come
        // from an account other than the post's author.
        TestAccounts.signIn("board.voter.${System.nanoTime()}@pdb.test", logged)
        runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).joinBoard("b-mbti", BoardJoinMessage("")) }
        Router.toBoard("b-mbti")
        // The controller is kept so that the board activity can be paused and stopped once the
        // post's page opens over it.
        val boardPage = Robolectric.buildActivity(BoardDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val board = boardPage.get()
        waitFor { board.supportFragmentManager.fragments.any { it is BoardDetailFragment } }
        val feed = board.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().single().requireView().requireViewById<RecyclerView>(R.id.rvFeeds)
        val feeds = (feed.adapter as ConcatAdapter).adapters.filterIsInstance<FeedsAdapter>().single()
        // The post must be both among the adapter's items and drawn as Compose text, because the
        // tap finds it by its title and its result is asserted.
        waitFor(clock = true) { feeds.getItemsCopy().any { (it as? CommunityPost)?.id() == postId } && title in composeTexts(feed) }
        assertTrue(tapText(feed, title))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PostCommentDetailActivity::class.java.name, intent.component?.className)
        // The post's page goes over the board's, which pauses and stops as it does on a device.
        boardPage.pause().stop()
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rvComments)
        // The post's source block and its comments scroll together under the bar: a finger drags them up.
        val scroller = list.parent.parent as View
        // Drags the scroller at most 12 times and returns as soon as the view lies wholly within
        // it. The drag offset is positive when the view's top is above the scroller's top, and
        // negative otherwise.
        fun reveal(view: View) = repeat(12) {
            val at = IntArray(2).also(view::getLocationInWindow)
            val top = IntArray(2).also(scroller::getLocationInWindow)[1]
            if (at[1] >= top && at[1] + view.height <= top + scroller.height) return
            tap(scroller, if (at[1] < top) 100f else -100f)
            // The page flings on after the finger lifts: a tap during the fling would only stop it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Needs the post plus at least one comment, with position 1 holding a view holder.
        waitFor(clock = true) { (list.adapter?.itemCount ?: 0) >= 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The action row shares a parent with the CommentSource block; its first clickable view is
        // the one tapped, and the server's upvote count of 1 confirms that it voted.
        val actions = (fragment.requireView().requireViewById<View>(R.id.CommentSource).parent as View).requireViewById<View>(R.id.bottomActions)
        reveal(actions)
        tapFirstClickable(actions)
        // Reads the post from the server each time it is called.
        val votes = { runBlocking { posts.getPost("b-mbti", postId) }.data?.post?.upVoteCount }
        waitFor { votes() == 1 }
        assertEquals(1, votes())

        // The second row is scrolled wholly into view before the shown comment texts are
        // collected.
        reveal(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(setOf("first comment", "second comment"), shownTexts(list, R.id.tvCommentContent).toSet())
        // Each row names its author.
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<UsernameView>(R.id.tvUsername)?.textView?.text?.toString() }
        assertEquals(listOf(author, author), names)

        // Comment texts on the server under the default ordering, fetched with no page cursor.
        val onServer = { runBlocking { posts.getPostReplies("b-mbti", postId, "default", null) }.data!!.results!!.map { it.content() } }
        // Opens the input sheet from the comment bar, fills its field and taps post; the sheet is
        // reached through the fragment's commentInputSheet.
        fun comment(text: String) {
            tap(fragment.requireView().requireViewById(R.id.tvComment))
            val input = fragment.commentInputSheet!!.requireView()
            input.requireViewById<TextView>(pdb.app.base.R.id.etInput).text = text
            tap(input.requireViewById(pdb.app.base.R.id.tvPost))
        }
        // After a blank comment, the server still holds only the two comments made above.
        comment("   ")
        assertEquals(2, onServer().size)
        comment("third comment")
        waitFor { onServer().size == 3 }
        comment("fourth comment")
        // The fourth comment must reach both the server and the fragment's comments adapter before
        // the sets are compared.
        waitFor(clock = true) { onServer().size == 4 && "fourth comment" in fragment.commentsAdapter.getItemsCopy().map { it.content() } }
        assertEquals(setOf("first comment", "second comment", "third comment", "fourth comment"), onServer().toSet())
        assertEquals(setOf("first comment", "second comment", "third comment", "fourth comment"), fragment.commentsAdapter.getItemsCopy().map { it.content() }.toSet())

        // The first attached row whose comment text matches exactly, or null if no attached row
        // matches.
        fun row(text: String) = (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvCommentContent)?.text?.toString() == text }
        waitFor(clock = true) { row("first comment") != null }
        val first = row("first comment")!!
        reveal(first)
        tap(first.requireViewById(R.id.tvCommentContent))
        // Tapping the comment text opens the replies page as a PostCommentReplyDetailFragment on
        // the same activity.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentReplyDetailFragment>().single()
        // The tapped comment's id comes from the view model's selectedPost and is used to fetch
        // its replies from the server.
        val commentId = fragment.viewModel.selectedPost.value!!.id()!!
        // The reply page's board must be loaded before its input is used.
        waitFor(clock = true) { sheet.viewModel.board != null }
        tap(sheet.requireView().requireViewById(pdb.app.base.R.id.etInput))
        val input = sheet.inputSheet!!.requireView()
        input.requireViewById<TextView>(pdb.app.base.R.id.etInput).text = "an answer"
        tap(input.requireViewById(pdb.app.base.R.id.tvPost))
        val answers = { runBlocking { posts.getPostRepliesOfReply("b-mbti", postId, commentId, "default") }.data!!.results!!.map { it.content() } }
        waitFor { answers().isNotEmpty() }
        assertEquals(listOf("an answer"), answers())
    }

    // A board not yet joined, opened from its route: its + only asks to join first; its own join
    // button (the header lies clear of the feed) opens the join sheet, whose confirm makes the user
    // a member on the server; then a text post made from its + shows at the top of its feed.
    @Test
    fun aBoardIsJoinedFromItsOwnPageAndPostedIn() {
        Router.toBoard("b-mbti")
        val board = Robolectric.buildActivity(BoardDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits for the board detail value before measuring where the header and feed lie.
        waitFor { board.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().singleOrNull()?.viewModel?.detailFlow?.value?.value != null }
        val view = board.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().single().requireView()
        // The feed starts below the header's wiki and members row.
        val feedTop = IntArray(2).also(view.requireViewById<View>(R.id.contentScroller)::getLocationInWindow)[1]
        val wiki = view.requireViewById<View>(R.id.tvWiki)
        // The wiki text must end at or above the top of the feed.
        assertTrue(IntArray(2).also(wiki::getLocationInWindow)[1] + wiki.height <= feedTop)

        // Not yet a member: tapping + starts no activity.
        tapShown(board.requireViewById(R.id.ivAdd))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        tapShown(view.requireViewById(R.id.joinStateView))
        val sheet = board.supportFragmentManager.fragments.filterIsInstance<JoinBoardSheet>().single()
        val confirm = sheet.requireView().requireViewById<View>(R.id.tvConfirm)
        // The confirm button is tapped only once it is enabled.
        waitFor { confirm.isEnabled }
        // The sheet opens part way up: it is drawn up to its confirm button.
        tap(sheet.requireView().requireViewById(R.id.tvBoardName), -400f)
        tap(confirm)
        // Ids of the boards the signed-in account belongs to; after joining, exactly b-mbti is
        // expected.
        val boards = { runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards.map { it.id } } }
        waitFor { "b-mbti" in boards() }
        assertEquals(listOf("b-mbti"), boards())

        // The sheet's view is gone once it has closed; only then is + tapped again, now as a
        // member.
        waitFor(clock = true) { sheet.view == null }
        tapShown(board.requireViewById(R.id.ivAdd))
        val create = Robolectric.buildActivity(CreateOrUpdatePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits until CreatePostFragment exists and has a view.
        waitFor(clock = true, idleAfter = true) { create.supportFragmentManager.fragments.any { it is CreatePostFragment && it.view != null } }
        val page = create.supportFragmentManager.fragments.first { it is CreatePostFragment }.requireView()
        val title = "Joined and posting ${System.nanoTime()}"
        page.requireViewById<EditText>(R.id.etPostTitle).setText(title)
        page.requireViewById<EditText>(R.id.etPostContent).setText("$title, in words")
        // The confirm button is in the activity's top bar, so it is found from the page's root
        // view.
        tap(page.rootView.requireViewById(pdb.app.base.R.id.appTopBarConfirm))
        // The activity-scoped CreatePostViewModel; the post counts as made once its state is
        // SUCCESS and holds a post.
        val model = ViewModelProvider(create)[CreatePostViewModel::class.java]
        waitFor(clock = true) { model.postStateFlow.value.state == LoadState.SUCCESS && model.postStateFlow.value.value?.post != null }
        // The board page's feed, still held from before the post was created, is expected to show
        // the new title.
        val feed = view.requireViewById<RecyclerView>(R.id.rvFeeds)
        waitFor(clock = true) { title in composeTexts(feed) }
        assertTrue(title in composeTexts(feed))
    }
}
