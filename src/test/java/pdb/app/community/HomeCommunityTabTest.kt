package pdb.app.community

import pdb.app.TestAccounts

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import java.time.Duration

/** The home screen's community tab shows its four feed tabs and opens the trending feed by default. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityTabTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String) = runBlocking {
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val code = logged.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
    }

    @Test
    fun showsItsFeedTabsWithTheTrendingFeedSelected() {
        signIn("community.tab@pdb.test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeCommunityTab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val until = System.currentTimeMillis() + 15_000
        while (tab.childFragmentManager.fragments.none { it is HomeCommunityTrendingPager } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val tabs = HomeCommunityTab.tabLayoutOf(tab)!!
        assertEquals(4, tabs.tabCount)
        assertEquals(R.id.homeCommExploreTab, tabs.getTabAt(tabs.selectedTabPosition)!!.id)
        assertTrue(tab.childFragmentManager.fragments.any { it is HomeCommunityTrendingPager })
    }
}
