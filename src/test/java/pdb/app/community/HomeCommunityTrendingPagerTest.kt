/*
 * Signs in on the test server, creates one post titled "Trending title" in board b-general through
 * PostApi, then hosts the trending pager alone in a bare FragmentActivity. It waits until that
 * title is among the window's composed texts.
 */
package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.repo.post.PostReyBody
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.PostApi
import pdb.app.composeTexts
import pdb.app.waitFor

/** The community tab's trending page lists the posts the server holds. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityTrendingPagerTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun listsThePostsTheServerHolds() {
        signIn("trending.poster@pdb.test")
        // runBlocking makes the post exist on the server before the pager is added and makes its
        // first load.
        runBlocking {
            ApiClientProvider.retrofit().create(PostApi::class.java)
                .createPost("b-general", PostReyBody("Trending title", "what is trending"), null)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeCommunityTrendingPager()).commitNow()

        // This wait's result is not checked, so a title that never shows fails at the next line
        // instead.
        waitFor(clock = true) { "Trending title" in composeTexts(activity.window.decorView) }
        // The window's texts are the failure message, so a miss prints what was on screen.
        assertTrue(composeTexts(activity.window.decorView).toString(), "Trending title" in composeTexts(activity.window.decorView))
    }
}
