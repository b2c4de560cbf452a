package pdb.app.user.relationship

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.user.UserId
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.UserApi
import pdb.app.base.R as BaseR
import pdb.app.viewTexts
import pdb.app.waitFor

/** The follow list, opened as Router.toUserFollowList opens it on the followers tab, shows who follows the user. */
@RunWith(RobolectricTestRunner::class)
class UserFollowListActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheUsersFollowersOnTheFollowersTab() {
        val stamp = System.nanoTime()
        val followed = signIn("followed.$stamp@pdb.test")
        val follower = signIn("follower.$stamp@pdb.test")
        val name = runBlocking {
            val api = ApiClientProvider.retrofit().create(UserApi::class.java)
            api.followUser(follower, UserId(followed))
            api.getUserInfo(follower).data.userInfo.username
        }
        val intent = Intent(app, UserFollowListActivity::class.java)
            .putExtra("uid", followed)
            .putExtra("id_cover_name", BasicCoverNameInfo(followed, "followed", null))
            .putExtra("tabId", BaseR.id.tab_user_follower)
        val activity = Robolectric.buildActivity(UserFollowListActivity::class.java, intent).setup().get()

        waitFor { name in viewTexts(activity.window.decorView) }
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), name in shown)
    }
}
