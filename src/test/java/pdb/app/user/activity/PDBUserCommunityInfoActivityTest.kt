/*
 * Each test signs in a fresh account against the test server and, as that account, creates a post
 * or a reply through the Retrofit PostApi. It then opens PDBUserCommunityInfoActivity with that
 * account's cover info and reads the screen until the new text appears. `texts` walks the decor
 * view and collects both classic TextView text and the unmerged Compose semantics text, so Compose
 * post rows are searchable like plain views. The nanoTime suffixes keep titles, replies and emails
 * unique, so nothing left over from another test can satisfy a check.
 */
package pdb.app.user.activity

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.ComposeDispatch
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.PostApi

/** A user's community page, opened as Router.toUserCommunity opens it, lists the posts the user made. */
@RunWith(RobolectricTestRunner::class)
class PDBUserCommunityInfoActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Handed to TestAccounts on every call, so the server start and each sign-in share the one
     * list of this test instance.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Runs first in every test, before the app context is set up and the server started.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the signed-in account's id, which later becomes the id in the page's
     * BasicCoverNameInfo.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** The text of the plain text views and of the Compose rows (the posts) under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } } +
            (view as ViewGroup).let { root -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsAPostTheUserMade() {
        // The nanoTime suffix makes the title unique, so the later `title in it` check can only
        // match this post.
        val title = "Community page post ${System.nanoTime()}"
        val poster = signIn("community.${System.nanoTime()}@pdb.test")
        runBlocking {
            // The call is made while signed in as `poster`, so the post belongs to the user whose
            // page is opened next; runBlocking keeps the post on the server before the activity
            // starts.
            ApiClientProvider.retrofit().create(PostApi::class.java)
                .createPost("b-general", PostReyBody(title, "what I wrote"), null)
        }
        // The page reads its user from the "id_cover_name" extra; the BasicCoverNameInfo carries
        // the poster's id and the name "poster".
        val intent = Intent(app, PDBUserCommunityInfoActivity::class.java)
            .putExtra("id_cover_name", BasicCoverNameInfo(poster, "poster", null))
        // setup() drives the activity through create, start and resume, so the first load of the
        // post list is already under way.
        val activity = Robolectric.buildActivity(PDBUserCommunityInfoActivity::class.java, intent).setup().get()

        // waitFor gets the same check that is asserted below, so the texts are read again only
        // after it returns.
        waitFor { texts(activity.window.decorView).any { title in it } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { title in it })
        // Unlike the title check, this compares whole strings: one element must be exactly "1
        // total", which fits a fresh account with a single post.
        assertTrue(shown.toString(), "1 total" in shown)
    }

    @Test
    fun showsAReplyTheUserMadeOnTheRepliesTab() {
        val reply = "Community page reply ${System.nanoTime()}"
        val replier = signIn("replier.${System.nanoTime()}@pdb.test")
        runBlocking {
            val api = ApiClientProvider.retrofit().create(PostApi::class.java)
            // The `!!` on `data` and `post` fail the test at once if the create call returns no
            // post, before any reply is attempted.
            val post = api.createPost("b-general", PostReyBody("A post to answer", "answer me"), null).data!!.post!!
            // The reply is posted by the signed-in `replier` on the new post's id, so it shows
            // under that user's replies.
            api.createPostReply("b-general", post.id, PostReplyReqBody(null, reply))
        }
        val intent = Intent(app, PDBUserCommunityInfoActivity::class.java)
            .putExtra("id_cover_name", BasicCoverNameInfo(replier, "replier", null))
        val activity = Robolectric.buildActivity(PDBUserCommunityInfoActivity::class.java, intent).setup().get()
        // Queued main-thread work runs before the pager is touched, so the page switch below acts
        // on the settled layout.
        ShadowLooper.idleMainLooper()
        // Page index 1 is the replies tab; passing false jumps there without a smooth scroll
        // animation.
        activity.findViewById<ViewPager2>(pdb.app.user.R.id.viewPager)!!.setCurrentItem(1, false)

        // Matched as a substring, because a row's text may hold more than the reply body.
        waitFor { texts(activity.window.decorView).any { reply in it } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { reply in it })
    }
}
