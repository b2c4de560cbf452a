package pdb.app.profilebase.comment

import pdb.app.TestAccounts

import android.app.Application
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
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AnalysisRepository
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider

/** A comment (analysis) on a profile, opened as Router.toAnalysis opens it, shows its text and the replies it has, less a blocked user's. */
@RunWith(RobolectricTestRunner::class)
class CommentDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheCommentAndItsReply() {
        val stamp = System.nanoTime()
        val comment = "Deduces before he observes $stamp"
        val reply = "He observes, then deduces $stamp"
        val repository = AnalysisRepository()
        signIn("analyst.$stamp@pdb.test")
        val analysisId = runBlocking { repository.postComment("p-sherlock", comment).data!!.analysis.id }
        val replierId = signIn("replier.$stamp@pdb.test")
        runBlocking { repository.postReply("p-sherlock", analysisId, null, reply) }

        Router.toAnalysis(analysisId, "p-sherlock")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommentDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CommentDetailActivity::class.java, intent).setup().get()

        waitFor { viewTexts(activity.window.decorView).containsAll(listOf(comment, reply)) }
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(comment, reply)))

        // Blocking the replier drops their reply; the comment stays.
        unnamed.EventBus.post(unnamed.UserBlockedEvent(replierId))
        waitFor { reply !in viewTexts(activity.window.decorView) }
        val left = viewTexts(activity.window.decorView)
        assertTrue(left.toString(), comment in left && reply !in left)
    }
}
