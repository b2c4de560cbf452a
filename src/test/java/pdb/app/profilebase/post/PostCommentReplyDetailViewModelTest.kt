/*
 * Checks PostCommentReplyDetailViewModel in two steps: loadReplyDetail fetches one reply and its
 * board, then loadReplies yields the page of replies under it. The test seeds a post, a top-level
 * reply and a child reply through PostApi, the child naming the top-level reply as its parent.
 */
package pdb.app.profilebase.post

import pdb.app.TestAccounts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.repo.post.PostReply
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.PostApi

/** A reply's page: the reply loads from the server stand-in, then the replies under it, on its board and post. */
@RunWith(RobolectricTestRunner::class)
class PostCommentReplyDetailViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun theReplyThenTheRepliesUnderIt() {
        signIn("thread@example.com")
        val api = ApiClientProvider.retrofit().create(PostApi::class.java)
        val (postId, rootId) = runBlocking {
            val post = api.createPost("b-general", PostReyBody("Hi", "a post"), null).data!!.post!!
            val root = api.createPostReply("b-general", post.id, PostReplyReqBody(null, "root")).data!!.postReply
            // Passing root.id() as the first argument makes this reply a child of root rather than
            // of the post.
            api.createPostReply("b-general", post.id, PostReplyReqBody(root.id(), "under it"))
            post.id to root.id()
        }

        val viewModel = PostCommentReplyDetailViewModel()
        viewModel.loadReplyDetail("b-general", postId, rootId, null)
        // Any state past NONE ends the wait; the assertions that follow then need the reply and
        // its board to be loaded.
        waitFor { viewModel.state.value.state != LoadState.NONE }
        assertEquals("root", viewModel.state.value.result?.content())
        assertEquals("b-general", viewModel.board?.id)

        // first() takes only the first page the flow emits; its items are cast to PostReply to
        // reach parentId.
        val page = runBlocking { viewModel.loadReplies().first() }.items!!.map { it as PostReply }
        assertEquals(listOf("under it"), page.map { it.content() })
        // The child must point back at the root reply it was written under.
        assertEquals(listOf(rootId), page.map { it.parentId })
    }
}
