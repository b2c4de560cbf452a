package pdb.app.profilebase.post

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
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
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.LoadState
import unnamed.PostApi
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The create-post screen, opened as Router.toCreatePost opens it on a board, posts what is typed there to that board. */
@RunWith(RobolectricTestRunner::class)
class CreateOrUpdatePostActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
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

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue(done())
    }

    @Test
    fun aPostTypedOnTheBoardScreenReachesTheServer() {
        signIn("create.post.screen.${System.nanoTime()}@pdb.test")
        Router.toCreatePost(BasicCoverNameInfo("b-general", "General", null), true, null, false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CreateOrUpdatePostActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CreateOrUpdatePostActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is CreatePostFragment && it.view != null } }

        // The first screen names the board the post goes to.
        val root = activity.supportFragmentManager.fragments.first { it is CreatePostFragment }.requireView()
        waitFor { "General" in texts(root) }

        val content = "a post from the screen ${System.nanoTime()}"
        root.findViewById<EditText>(R.id.etPostTitle)!!.setText("Screen title")
        root.findViewById<EditText>(R.id.etPostContent)!!.setText(content)
        root.findViewById<View>(pdb.app.base.R.id.appTopBarConfirm)!!.performClick()

        val viewModel = ViewModelProvider(activity)[CreatePostViewModel::class.java]
        waitFor { viewModel.postStateFlow.value.state == LoadState.SUCCESS || viewModel.postStateFlow.value.state == LoadState.ERROR }
        assertEquals(LoadState.SUCCESS, viewModel.postStateFlow.value.state)
        val id = viewModel.postStateFlow.value.value!!.post!!.id
        val read = runBlocking { ApiClientProvider.retrofit().create(PostApi::class.java).getPost("b-general", id) }
        assertEquals(content, read.data!!.post!!.comment)
        assertEquals("Screen title", read.data!!.post!!.title)
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
