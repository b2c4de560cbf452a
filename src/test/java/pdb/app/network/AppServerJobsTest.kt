/*
 * Calls the app's Retrofit services and UserContext directly against a server started by
 * TestAccounts.startServer, covering sign-in, posting, following, chat, fortunes and the IRL
 * switcher sheet. Each test first signs in by email code, reading the code from the captured
 * server log. It then saves the tokens into UserContext so later calls are authenticated as that
 * user. Some tests also build Robolectric activities to host a view model or a bottom sheet. They
 * check both the app's local state and what the server returns afterwards.
 */
package pdb.app.network

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import pdb.app.repo.subconscious.FeedbackBody
import pdb.app.network.IRLSettings
import pdb.app.user.R as UserR
import pdb.app.user.center.UserCenterViewModel
import pdb.app.user.setting.ConnectBySwitcherSheet
import unnamed.IrlApi
import pdb.app.repo.subconscious.FortuneBody
import pdb.app.repo.user.UserId
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.ChatManager
import unnamed.FeedApi
import unnamed.GsonProvider
import unnamed.PostApi
import unnamed.SubconsciousApi
import unnamed.UserApi
import pdb.app.TestAccounts
import pdb.app.waitFor

/** The jobs that need the app's server, run by the app's own client against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppServerJobsTest {

    /**
     * Filled by TestAccounts.startServer with the server's log messages. The emailed codes are
     * read from here.
     */
    private val logged = ArrayList<String>()

    /**
     * Initialises AppContext and starts the server before every test, so each test talks to a
     * fresh server.
     */
    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    /**
     * Builds a Retrofit service for interface T from the app's shared client. The type is reified
     * so the call site needs no class argument.
     */
    private inline fun <reified T> api(): T = ApiClientProvider.retrofit().create(T::class.java)

    /**
     * Serialises a body with the app's Gson and wraps it as an application/json request body, for
     * the auth call that takes a raw RequestBody.
     */
    private fun json(body: Any) = GsonProvider.gson.toJson(body).toRequestBody("application/json".toMediaType())

    @Test
    fun signInByEmailCodeThenPostCommentAndFollow() = runBlocking {
        val auth = api<AuthApi>()
        val email = "new.user@pdb.test"
        // Asking for a code for the new address must return no error code.
        assertEquals("", auth.sendEmailDigit(ReqBodySendEmailDigit(email)).error.code)
        // The code is the text after the last ": " of the newest log line that mentions the
        // address.
        val code = logged.last { email in it }.substringAfterLast(": ")

        // Sends a code certain to differ from the real one ("111111" if the real one is "000000",
        // else "000000"). It must be refused with error E40305.
        val wrong = auth.emailCodeAuth(json(ReqBodyEmailCodeAuth(email, if (code == "000000") "111111" else "000000")))
        assertEquals("E40305", wrong.error.code)

        val signedIn = auth.emailCodeAuth(json(ReqBodyEmailCodeAuth(email, code))).data
        // The address has not signed in before, so the server marks the user as new.
        assertTrue(signedIn.isNewUser)
        // Tokens have to be saved and onLogin called before the next calls, because the service
        // calls that follow rely on UserContext for the current user.
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        val me = UserContext.currentUserId()

        val users = api<UserApi>()
        val session = UserContext.current()
        // Loads the profile into the session, so currentUserName reflects the server's name, which
        // is the address's local part.
        session.updateUserInfo(users.getUserInfo(me).data.userInfo)
        assertEquals("new.user", UserContext.currentUserName())
        // The configs response supplies the user's default board, whose id is the board the post
        // is made on.
        session.updateConfigs(users.getUserConfigs(me, 9, 30, 14, 12, 1).data!!)
        val board = UserContext.userConfigs()!!.defaultBoard!!.id

        val posts = api<PostApi>()
        // Creates a post on the default board. Its returned id is compared with the feed below.
        val post = posts.createPost(board, PostReyBody("Hello", "First post"), null).data!!.post!!
        val feed = api<FeedApi>().getBoardPosts(board, "new", "", "all", 10).data!!
        // The "new" feed of the board must list this post first.
        assertEquals(post.id, feed.results.first().id)
        assertEquals("First post", feed.results.first().content())

        posts.createPostReply(board, post.id, PostReplyReqBody(null, "Nice one"))
        val replies = posts.getPostReplies(board, post.id, "new").data!!
        assertEquals(listOf("Nice one"), replies.results!!.map { it.content() })
        // One reply has been made, so the post's comment count is 1.
        assertEquals(1, posts.getPost(board, post.id).data!!.post!!.commentCount())

        // Following u-ada must report the "following" status, and then u-ada is the only user in
        // the following list.
        assertEquals("following", users.followUser(me, UserId("u-ada")).data!!.followRelationStatus)
        assertEquals(listOf("u-ada"), users.queryFollowingUser(me, "").data.result.map { it.id })

        // The chat connects with the credentials the server gives the signed-in user.
        assertEquals(me, ChatManager.initClientDefault().getCurrentUser()?.id)
    }

    /**
     * Signs the given address in with the code from the log and saves the session, as the first
     * test does. It does not check the responses.
     */
    private fun signIn(email: String) = runBlocking {
        val auth = api<AuthApi>()
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val signedIn = auth.emailCodeAuth(json(ReqBodyEmailCodeAuth(email, logged.last { email in it }.substringAfterLast(": ")))).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
    }

    @Test
    fun userCenterLoadsTheCoinsAndEditProgressAndAFortuneCostsTheGivenToken() {
        signIn("ada@pdb.test")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // userId must be set before loadUserCenter, which loads that user's data.
        val center = UserCenterViewModel().apply { userId = UserContext.currentUserId() }
        center.loadUserCenter(activity, activity)
        val session = UserContext.current()
        // Waits for both the coin balance to leave 0 and the profile state to arrive. Only then
        // are the two values below stable.
        waitFor { center.coins.value?.balance != 0 && session.profileStateFlow().value != null }
        assertEquals(120, center.coins.value?.balance)
        // Ada has a bio and a personality of the five parts of a profile.
        assertEquals(40, session.editProfileProgressFlow().value.editProfileProgress)

        runBlocking {
            val fortunes = api<SubconsciousApi>()
            // Ada starts with one gift token, which is why the second question below is refused.
            assertEquals(1, fortunes.fetchTokens("u-ada").data!!.giftTokens)
            val asked = fortunes.submitFortune(FortuneBody("Should I learn to sail?")).data!!.fortune!!
            assertEquals("Should I learn to sail?", asked.question)
            // The server's answer has to include a personality analysis mentioning the type given.
            assertTrue(asked.answer!!.data.personalityAnalysis.contains("INTJ"))
            // loadFortune returns the latest fortune, which must be the one just asked.
            assertEquals(asked.id, fortunes.loadFortune().data!!.fortune!!.id)
            // The one given token is spent and none was bought.
            assertEquals("E40202", fortunes.submitFortune(FortuneBody("And next year?")).error.code)
            // Liking the fortune returns no error code, and fetching it back shows the "like"
            // feedback.
            assertEquals("", fortunes.sendFeedback(asked.id, FeedbackBody.createLike()).error.code)
            assertEquals("like", fortunes.fetchFortune(asked.id).data!!.fortune!!.feedback)
        }
    }

    // A chat connection that drops and comes back is reported again to those who watch it.
    @Test
    fun theChatConnectionIsReportedAgainWhenItComesBack() = runBlocking {
        signIn("cal@pdb.test")
        // Connects the chat client as the signed-in user. This is the connection whose reports are
        // counted.
        val client = ChatManager.initClientDefault()
        // Collects the first two connection reports, giving up after 5000 ms. A timeout gives
        // null, and the assertion then fails.
        val connections = async { withTimeoutOrNull(5000) { ChatManager.observeConnectionFlow().take(2).count() } }
        // Lets the collector start before the disconnect, so the first report is not missed.
        yield()
        client.disconnect(false).execute()
        yield()
        // Connecting again must produce the second report that the collector is waiting for.
        ChatManager.initClientDefault()
        assertEquals(2, connections.await())
    }

    @Test
    fun connectSwitcherTurnsIrlOffOnTheServerThenCloses() {
        signIn("ben@pdb.test")
        val me = UserContext.currentUserId()
        // Turns IRL on and makes it changeable in the local configs before the sheet is shown, so
        // the sheet starts from the on state.
        UserContext.current().updateConfigs { it.copy(irlSettings = IRLSettings(enable = true, canChange = true)) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ConnectBySwitcherSheet("connect")
        sheet.show(activity.supportFragmentManager, "ConnectBySwitcherSheet")
        // Runs the pending main-looper work so the sheet's view exists before its off button is
        // looked up.
        ShadowLooper.idleMainLooper()

        sheet.requireView().findViewById<android.view.View>(UserR.id.ivOff)!!.performClick()
        // Waits for the sheet to close itself after the click.
        waitFor { !sheet.isAdded }
        assertTrue(!sheet.isAdded)
        // After the click, IRL must be off both in the local configs and in the settings the
        // server returns.
        assertEquals(false, UserContext.current().userConfigs.value.irlSettings?.enable)
        assertEquals(false, runBlocking { api<IrlApi>().getIrlSettings(me).data!!.enable })
    }
}
