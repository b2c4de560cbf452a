/*
 * Checks CreatePostViewModel against the server that setUp starts: a post with a title and body
 * reaches SUCCESS and reads back unchanged through a separate PostApi call, while a blank one ends
 * in ERROR. Each test signs in, calls createPost, then polls postStateFlow with waitFor until the
 * state settles before asserting. setUp runs AppContext.init with the Robolectric application
 * before startServer.
 */
package pdb.app.profilebase.post

import pdb.app.TestAccounts
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.LoadState
import unnamed.PostApi
import pdb.app.waitFor

/** Writing a post on a board of the server stand-in through the create-post view model. */
@RunWith(RobolectricTestRunner::class)
class CreatePostViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list is handed to startServer and to every signIn call.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun aPostMadeOnABoardIsThereOnTheNextRead() {
        signIn("create.post.writer@pdb.test")
        val vm = CreatePostViewModel()
        // nanoTime makes the body unique to this run, so the read-back below can only match the
        // post made here.
        val content = "first post ${System.nanoTime()}"
        vm.createPost(app, "b-general", "Hello", content, emptyList(), null, null, null)
        // Both LOADING and NONE are excluded: a wait on LOADING alone would pass at once if the
        // flow still held NONE before the request began.
        assertTrue(waitFor { vm.postStateFlow.value.state != LoadState.LOADING && vm.postStateFlow.value.state != LoadState.NONE })
        assertEquals(LoadState.SUCCESS, vm.postStateFlow.value.state)

        // The id comes from the view model's success value, but the read below goes straight to
        // PostApi, so it checks what the server stored, not the view model's copy.
        val id = vm.postStateFlow.value.value!!.post!!.id
        val read = runBlocking { ApiClientProvider.retrofit().create(PostApi::class.java).getPost("b-general", id) }
        assertEquals(content, read.data!!.post!!.comment)
        assertEquals("Hello", read.data!!.post!!.title)
    }

    @Test
    fun aPostTheServerRefusesEndsInError() {
        signIn("create.post.blank@pdb.test")
        val vm = CreatePostViewModel()
        vm.createPost(app, "b-general", "", " ", null, null, null, null)
        // Waiting for either end state keeps the test from hanging if the server accepts the post;
        // the next assertion then fails instead.
        assertTrue(waitFor { vm.postStateFlow.value.state == LoadState.ERROR || vm.postStateFlow.value.state == LoadState.SUCCESS })
        assertEquals(LoadState.ERROR, vm.postStateFlow.value.state)
    }
}
