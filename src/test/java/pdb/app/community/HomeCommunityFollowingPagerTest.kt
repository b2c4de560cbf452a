/*
 * Seeds the test server through three sign-ins: a poster to be followed, a stranger, then the
 * reader, who follows the first through UserApi. Each createPost runs as whichever account signed
 * in last, so sign-in and post calls must stay in this order. The following page is then hosted
 * alone in a bare FragmentActivity, and the whole window's composed texts are read to check both
 * posts.
 */
package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.post.PostReyBody
import pdb.app.repo.user.UserId
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.PostApi
import unnamed.UserApi
import pdb.app.composeTexts
import pdb.app.waitFor

/** The community tab's following page lists the posts of the users the reader follows, and no one else's. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityFollowingPagerTest {
    /**
     * One list, shared by startServer and every sign-in in this class.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * runBlocking makes each post exist on the server before the next sign-in switches account.
     */
    private fun post(title: String) = runBlocking {
        ApiClientProvider.retrofit().create(PostApi::class.java).createPost("b-general", PostReyBody(title, "$title, in words"), null)
    }

    @Test
    fun listsThePostsOfTheUsersFollowed() {
        val followed = signIn("followed.poster@pdb.test")
        post("A post by someone followed")
        signIn("stranger.poster@pdb.test")
        post("A post by a stranger")
        // The reader signs in last, so both the follow request and the page's own feed load run as
        // the reader.
        val reader = signIn("following.reader@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(reader, UserId(followed)) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeCommunityFollowingPager()).commitNow()

        waitFor(clock = true) { "A post by someone followed" in composeTexts(activity.window.decorView) }
        // Drains the main looper after the followed post appears, so anything else from the same
        // load is on screen before the negative check; without it, the assertFalse could pass too
        // early.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = composeTexts(activity.window.decorView)
        // The shown texts are the failure message, so a miss prints what was on screen.
        assertTrue(shown.toString(), "A post by someone followed" in shown)
        assertFalse("A post by a stranger" in shown)
    }
}
