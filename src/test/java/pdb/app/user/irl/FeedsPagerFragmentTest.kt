package pdb.app.user.irl

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.irl.IRLBody
import pdb.app.user.irl.feed.FeedsPagerFragmentPerf
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.IrlApi

/** The connect tab's stories pager shows, one page each, the people whose stories the server's IRL feed holds. */
@RunWith(RobolectricTestRunner::class)
class FeedsPagerFragmentTest {

    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = runBlocking {
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val code = logged.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        signedIn.user.userName
    }

    @Test
    fun pagerShowsThePeopleWithStoriesFromTheServer() {
        val author = signIn("story.author@pdb.test")
        runBlocking {
            ApiClientProvider.retrofit().create(IrlApi::class.java)
                .createIrl(IRLBody(origin = null, preview = "https://example.invalid/s.png"))
        }
        signIn("story.viewer@pdb.test")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = FeedsPagerFragmentPerf()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        waitFor { pager.shownFeeds().any { it.user.username == author } }
        val shown = pager.shownFeeds().first { it.user.username == author }
        assertEquals(1, shown.irls!!.size)
    }
}
