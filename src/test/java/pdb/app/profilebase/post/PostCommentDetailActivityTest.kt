/*
 * Drives the post detail screen the way the app opens it: Router.toPost records an intent,
 * Robolectric builds PostCommentDetailActivity from it, and the tests reach into its
 * PostCommentDetailFragment and the sheets it adds. Each test first seeds a post and replies
 * through PostApi, sometimes as a different account from the viewer, then opens the screen and
 * polls with waitFor until asynchronous loads land. Where it matters, what the screen shows is
 * compared with a fresh read from the server. The signed-in account at each step decides
 * authorship, so the order of signIn calls is part of each test.
 */
package pdb.app.profilebase.post

import pdb.app.TestAccounts
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.Router
import androidx.lifecycle.ViewModelProvider
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AwardApi
import unnamed.awardSummaryFlow
import unnamed.PostApi
import unnamed.ReplyState
import unnamed.ShareLinks
import pdb.app.shownTexts
import pdb.app.composeTexts
import pdb.app.common.billing.UsernameView
import pdb.app.repo.common.VoteType
import pdb.app.tap
import pdb.app.waitFor
import pdb.app.repo.board.BoardJoinMessage
import unnamed.BoardApi

/** The post detail screen, opened from Router.toPost's intent, shows the post and its replies from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PostCommentDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun opensThePostWithItsReplies() {
        signIn("poster@example.com")
        // The post and its reply are made through the API, so the screen has to load them rather
        // than having them typed in by the test.
        val postId = runBlocking {
            val api = ApiClientProvider.retrofit().create(PostApi::class.java)
            val post = api.createPost("b-general", PostReyBody("Hello", "first post"), null).data!!.post!!
            // A null first argument gives a top-level reply; the reply-detail test passes a parent
            // id in that place.
            api.createPostReply("b-general", post.id, PostReplyReqBody(null, "nice one"))
            post.id
        }

        Router.toPost(postId, boardId = "b-general")
        // Router.toPost only starts an activity; the shadow application records the intent, which
        // is checked for its target before the activity is built from it.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PostCommentDetailActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, intent).setup().get()
        // single() fails if the activity hosts no detail fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        // The replies load asynchronously, so the adapter is empty until this wait succeeds.
        waitFor { fragment.commentsAdapter.itemCount > 0 }

        assertEquals(postId, fragment.viewModel.postState.value?.result?.id())
        assertEquals(listOf("nice one"), fragment.commentsAdapter.getItemsCopy().map { it.content() })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvComments)!!
        // commentsAdapter holds one reply, so the list's own adapter showing at least two rows
        // means it holds more than the replies alone.
        assertEquals(true, (list.adapter?.itemCount ?: 0) >= 2)
        // The award banner's summary: nobody has given the post an award.
        val awards = runBlocking { ApiClientProvider.retrofit().create(AwardApi::class.java).awardSummaryFlow("post", postId).toList() }
        // toList collects the award flow until it completes; exactly one summary with a userCount
        // of 0 is expected.
        assertEquals(listOf(0), awards.map { it.userCount })
    }

    // Editing the reply shown on the reply sheet (the more menu hands it to the share model) opens its input sheet.
    @Test
    fun editingTheSheetsReplyOpensItsInputSheet() {
        signIn("reply-editor@example.com")
        // The pair gives the post id and the id of the reply written under it.
        val (postId, replyId) = runBlocking {
            val api = ApiClientProvider.retrofit().create(PostApi::class.java)
            val post = api.createPost("b-general", PostReyBody("Hi", "a post"), null).data!!.post!!
            post.id to api.createPostReply("b-general", post.id, PostReplyReqBody(null, "my reply")).data!!.postReply.id
        }
        Router.toPost(postId, boardId = "b-general")
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Opening the reply while the activity is up adds the reply sheet; idling the main looper
        // lets that fragment transaction run.
        Router.toPostReply(replyId, postId, "b-general")
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentReplyDetailFragment>().single()
        // The sheet's comment loads asynchronously and is needed for the state set below.
        waitFor { sheet.comment != null }

        // ViewModelProvider(activity) returns the activity-scoped instance; the test relies on the
        // sheet watching that same instance so that this state opens the input sheet.
        ViewModelProvider(activity)[SharePostCommentViewModel::class.java].setState(ReplyState(sheet.comment!!, -1))
        // The as? cast yields null until a fragment with that tag has been added to the sheet's
        // parent manager.
        val opened = { sheet.parentFragmentManager.findFragmentByTag("BlockingCommentInputSheet") as? BlockingCommentInputSheet }
        waitFor { opened() != null }
        assertNotNull(sheet.inputSheet)
        // The sheet's inputSheet field must hold the very instance that was added under the tag.
        assertEquals(sheet.inputSheet, opened())
    }
    // The post's action row votes on the post (the server counts it) and shares its link; its source block shows the reply count.
    @Test
    fun theActionRowVotesOnAndSharesThePost() {
        signIn("post-author@example.com")
        val postId = runBlocking {
            val api = ApiClientProvider.retrofit().create(PostApi::class.java)
            val post = api.createPost("b-general", PostReyBody("Vote", "vote on me"), null).data!!.post!!
            api.createPostReply("b-general", post.id, PostReplyReqBody(null, "a reply"))
            post.id
        }
        // The author wrote the post and its one reply; viewing and voting as another account keeps
        // the vote from being the author's own.
        signIn("post-voter@example.com")
        Router.toPost(postId, boardId = "b-general")
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        // The lambda looks up the view again on each poll, so it reads the text as it is at that
        // moment.
        val count = { fragment.requireView().findViewById<TextView>(pdb.app.base.R.id.tvTotalInfo)?.text?.toString() }
        // Comment_x is formatted with 1, the single reply seeded above.
        waitFor { count() == app.getString(pdb.app.wording.R.string.Comment_x, 1) }
        assertEquals(app.getString(pdb.app.wording.R.string.Comment_x, 1), count())

        // onClick is given a detached View that only carries the vote button's id, so the
        // fragment's handler is reached without finding or tapping the real button.
        fragment.onClick(View(activity).apply { id = R.id.ivVote })
        // Each call fetches the post again from the server, so the wait below sees the stored
        // count, not a cached one.
        val votes = { runBlocking { ApiClientProvider.retrofit().create(PostApi::class.java).getPost("b-general", postId) }.data?.post?.upVoteCount }
        waitFor { votes() == 1 }
        assertEquals(1, votes())
        // Besides the server count, the fragment's own state must show the single up-vote.
        assertEquals(1, fragment.stateLiveData.value?.upVoteCount)

        fragment.onClick(View(activity).apply { id = R.id.ivShare })
        ShadowLooper.idleMainLooper()
        // After idling, the share sheet is found by its tag; its shareUrl argument must equal the
        // link ShareLinks builds for this post and board.
        val sheet = fragment.parentFragmentManager.findFragmentByTag("ShareToSheet")
        assertEquals(ShareLinks.INSTANCE.sharePost(postId, "b-general"), sheet?.requireArguments()?.getString("shareUrl"))
    }

    // A reply typed from the comment bar reaches the server and tops the list; blocking a user drops their replies.
    @Test
    fun theCommentBarSendsAReplyAndABlockDropsTheBlockedUsersReplies() {
        // The early replier's user id is kept for the block event at the end of the test.
        val otherId = pdb.app.TestAccounts.signIn("early-replier@example.com", logged)
        val postId = runBlocking {
            val api = ApiClientProvider.retrofit().create(PostApi::class.java)
            val post = api.createPost("b-general", PostReyBody("Ask", "reply to me"), null).data!!.post!!
            api.createPostReply("b-general", post.id, PostReplyReqBody(null, "first!"))
            post.id
        }
        // A second account views the page, so its reply and the early replier's come from
        // different users.
        signIn("replier@example.com")
        Router.toPost(postId, boardId = "b-general")
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        val replies = { fragment.commentsAdapter.getItemsCopy().map { it.content() } }
        waitFor { replies() == listOf("first!") }

        // Tapping the comment bar opens commentInputSheet; idling lets the sheet attach so
        // requireView below succeeds.
        tap(fragment.requireView().findViewById<View>(R.id.tvComment)!!)
        ShadowLooper.idleMainLooper()
        val sheet = fragment.commentInputSheet!!.requireView()
        sheet.findViewById<TextView>(pdb.app.base.R.id.etInput)!!.text = "my answer"
        tap(sheet.findViewById<View>(pdb.app.base.R.id.tvPost)!!)
        waitFor { replies().size == 2 }
        // The new reply is listed ahead of the older one.
        assertEquals(listOf("my answer", "first!"), replies())
        val onServer = runBlocking { ApiClientProvider.retrofit().create(PostApi::class.java).getPostReplies("b-general", postId, "default", null) }
        // The server's order is not checked, so the two sets are compared instead.
        assertEquals(setOf("my answer", "first!"), onServer.data!!.results!!.map { it.content() }.toSet())

        // The block is posted on the EventBus with the early replier's id; the list must shrink to
        // the viewer's own reply.
        unnamed.EventBus.post(unnamed.UserBlockedEvent(otherId))
        waitFor { replies().size == 1 }
        assertEquals(listOf("my answer"), replies())
    }

    // A comment's text, tapped on the laid-out page, opens one replies page (the post page selects
    // the comment) whose first row shows the comment (author, text, votes); there an empty reply is
    // refused, and two replies reach the server and show.
    @Test
    fun aCommentOpensItsRepliesWhereRepliesAreSentAndShown() {
        // The stamp makes both emails unique, so each run signs in as fresh accounts.
        val stamp = System.nanoTime()
        signIn("commenter-$stamp@example.com")
        val api = ApiClientProvider.retrofit().create(PostApi::class.java)
        // The commenter makes the post and the comment, then likes the comment, so its vote count
        // on the replies page reads 1.
        val (postId, comment) = runBlocking {
            val post = api.createPost("b-general", PostReyBody("Thread", "talk here"), null).data!!.post!!
            post.id to api.createPostReply("b-general", post.id, PostReplyReqBody(null, "a comment")).data!!.postReply
                .also { api.voteReply("b-general", post.id, it.id, VoteType.likeType) }
        }
        val commentId = comment.id
        signIn("answerer-$stamp@example.com")
        // The answerer joins b-general before opening the page, with an empty join message.
        runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).joinBoard("b-general", BoardJoinMessage("")) }
        Router.toPost(postId, boardId = "b-general")
        val activity = Robolectric.buildActivity(PostCommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentDetailFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvComments)!!
        // The wait runs with clock = true until the first row of the list is laid out, so it can
        // be scrolled and tapped.
        waitFor(clock = true) { list.findViewHolderForAdapterPosition(0) != null }
        // The post above the comment scrolls with it: a finger drags the page up to the comment.
        tap(list.parent.parent as View, -300f)
        // Two seconds of main-looper time let the drag settle before the row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The tap lands on the content text of row 0, the comment seeded above.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById(R.id.tvCommentContent))
        val sheets = activity.supportFragmentManager.fragments.filterIsInstance<PostCommentReplyDetailFragment>()
        // Exactly one replies page must open from the single tap.
        assertEquals(1, sheets.size)
        val sheet = sheets.single()
        // The post page's view model must now hold the tapped comment as its selected item.
        assertEquals(commentId, fragment.viewModel.selectedPost.value?.id())
        // The replies page's board loads asynchronously; the reads below need it in place.
        waitFor(clock = true) { sheet.viewModel.board != null }
        val source = sheet.requireView().findViewById<View>(R.id.CommentSource)!!
        // The vote count is drawn with Compose inside bottomActions, so its text is read with
        // composeTexts rather than from a TextView.
        val votes = { composeTexts(source.findViewById(R.id.bottomActions)!!) }
        waitFor(clock = true) { votes().isNotEmpty() }
        assertEquals(comment.authorUsername(), source.findViewById<UsernameView>(R.id.tvUsername)!!.textView.text.toString())
        assertEquals(listOf("1"), votes())

        // reply taps the page's input field, which opens inputSheet, fills the sheet's own field
        // and taps its post button.
        fun reply(text: String) {
            tap(sheet.requireView().findViewById<View>(pdb.app.base.R.id.etInput)!!)
            val input = sheet.inputSheet!!.requireView()
            input.findViewById<TextView>(pdb.app.base.R.id.etInput)!!.text = text
            tap(input.findViewById<View>(pdb.app.base.R.id.tvPost)!!)
        }
        // Each call reads the comment's replies from the server again, with the default sort.
        val onServer = { runBlocking { api.getPostRepliesOfReply("b-general", postId, commentId, "default") }.data!!.results!!.map { it.content() } }
        val replies = sheet.requireView().findViewById<RecyclerView>(R.id.rvComments)!!
        val shown = { shownTexts(replies, R.id.tvCommentContent) }
        // A whitespace-only reply must leave the input sheet open and nothing stored on the
        // server.
        reply("   ")
        assertEquals(true, sheet.inputSheet?.isAdded)
        assertEquals(emptyList<String>(), onServer())
        reply("Elementary")
        waitFor(clock = true) { "Elementary" in shown() }
        reply("Quite so")
        waitFor(clock = true) { "Quite so" in shown() }
        // Only the last two rows are compared, as the list also shows the comment itself before
        // its replies.
        assertEquals(listOf("Elementary", "Quite so"), shown().takeLast(2))
        // The two replies must both be stored; the server's order is not checked.
        assertEquals(setOf("Elementary", "Quite so"), onServer().toSet())
    }
}
