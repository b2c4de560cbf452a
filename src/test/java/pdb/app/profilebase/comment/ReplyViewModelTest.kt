/*
 * Sends a reply through ReplyViewModel to the server that TestAccounts.startServer runs, after
 * first creating, through PostApi and as the signed-in user, the post it answers. The view model's
 * state is polled until it leaves NONE and LOADING. The comment carried by its createEvent is then
 * compared with the post's replies as read back from the server.
 */
package pdb.app.profilebase.comment

import pdb.app.TestAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.repo.post.PostReyBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.PostApi
import unnamed.SendResult

/** A reply sent from the comment page's reply view model reaches the server stand-in and comes back as the created comment. */
@RunWith(RobolectricTestRunner::class)
class ReplyViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun aReplyToThePostIsStoredAndShownAsCreated() {
        signIn("replier@example.com")
        val api = ApiClientProvider.retrofit().create(PostApi::class.java)
        // The new post's id becomes the resourceId of the reply below, and the same board id goes
        // in as fromId.
        val postId = runBlocking { api.createPost("b-general", PostReyBody("Hi", "a post"), null).data!!.post!!.id }

        val viewModel = ReplyViewModel()
        viewModel.sendReply(SendResult(SendInfo(fromId = "b-general", resourceId = postId, content = "well said")))
        waitFor { !(viewModel.state.value.state.let { it == LoadState.NONE || it == LoadState.LOADING }) }

        assertEquals(LoadState.SUCCESS, viewModel.state.value.state)
        val created = viewModel.state.value.createEvent!!.iComment!!
        assertEquals("well said", created.content())
        val onServer = runBlocking { api.getPostReplies("b-general", postId, "new").data!!.results!! }
        // Exactly one reply exists on the server, the created one, so the view model sent it once.
        assertEquals(listOf(created.id()), onServer.map { it.id() })
    }
}
