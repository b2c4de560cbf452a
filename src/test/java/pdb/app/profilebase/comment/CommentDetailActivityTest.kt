/*
 * Opens a profile comment's detail screen through Router.toAnalysis and checks it against the test
 * server. Comments and replies are posted through AnalysisRepository, each signIn changing the
 * account that posts. Three flows are covered. In the first, the comment and its reply are shown,
 * and a UserBlockedEvent then removes the reply. In the second, a reply is sent through the
 * comment bar's input sheet. In the third, one's own reply is edited from its more menu and the
 * edit is checked on screen and on the server.
 */
package pdb.app.profilebase.comment

import pdb.app.tap
import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.ShadowLooper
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

    /**
     * Returns the signed-in user's id, which the block test uses to name the replier.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheCommentAndItsReply() {
        val stamp = System.nanoTime()
        val comment = "Deduces before he observes $stamp"
        val reply = "He observes, then deduces $stamp"
        val repository = AnalysisRepository()
        signIn("analyst.$stamp@pdb.test")
        // The first account posts the comment; a second account posts the reply below, so blocking
        // the second account leaves the comment in place.
        val analysisId = runBlocking { repository.postComment("p-sherlock", comment).data!!.analysis.id }
        val replierId = signIn("replier.$stamp@pdb.test")
        runBlocking { repository.postReply("p-sherlock", analysisId, null, reply) }

        // Router starts the intent, Robolectric only records it, and the activity is then built
        // from it.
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

    private fun open(analysisId: String): CommentDetailActivity {
        Router.toAnalysis(analysisId, "p-sherlock")
        return Robolectric.buildActivity(CommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Finds the input sheet by its tag, puts the text into etInput and taps tvPost; the sheet must
     * already be shown, or the !! fails.
     */
    private fun sendFromSheet(activity: CommentDetailActivity, text: String) {
        val sheet = activity.supportFragmentManager.findFragmentByTag("BlockingCommentInputSheet")!!.requireView()
        sheet.findViewById<TextView>(pdb.app.base.R.id.etInput)!!.text = text
        tap(sheet.findViewById<View>(pdb.app.base.R.id.tvPost)!!)
    }

    // The comment bar's reply tops the list and counts on the page's reply count.
    @Test
    fun theCommentBarsReplyTopsTheList() {
        val stamp = System.nanoTime()
        signIn("bar.analyst.$stamp@pdb.test")
        val analysisId = runBlocking { AnalysisRepository().postComment("p-sherlock", "Data! $stamp").data!!.analysis.id }
        signIn("bar.replier.$stamp@pdb.test")
        val activity = open(analysisId)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CommentDetailFragment>().single()
        waitFor { "Data! $stamp" in viewTexts(activity.window.decorView) }

        // tvComment is the comment bar; idling runs the sheet's transaction, so sendFromSheet can
        // find the sheet by its tag.
        tap(activity.findViewById<View>(pdb.app.profilebase.R.id.tvComment)!!)
        ShadowLooper.idleMainLooper()
        sendFromSheet(activity, "Elementary $stamp")
        // The comment is new, so the sent reply is the adapter's only item.
        waitFor { fragment.rvCommentsAdapter.itemCount == 1 }
        assertEquals("Elementary $stamp", fragment.rvCommentsAdapter.itemAt(0)?.content())
        // The page's reply count takes in the reply sent from the bar.
        assertEquals(1, fragment.viewModel.replyCountFlow.value)
    }

    // The more menu's edit on one's own reply opens its input sheet with the text; the saved edit is on the row and the server.
    @Test
    fun theMoreMenuEditsOnesReplyThroughItsSheet() {
        val stamp = System.nanoTime()
        signIn("edit.analyst.$stamp@pdb.test")
        val repository = AnalysisRepository()
        val analysisId = runBlocking { repository.postComment("p-sherlock", "Mind palace $stamp").data!!.analysis.id }
        signIn("edit.replier.$stamp@pdb.test")
        runBlocking { repository.postReply("p-sherlock", analysisId, null, "first draft $stamp") }
        val activity = open(analysisId)
        waitFor { "first draft $stamp" in viewTexts(activity.window.decorView) }

        // Searches the view tree depth first for the first ivMore that is shown, skipping hidden
        // ones.
        fun shownMore(view: View): View? = when {
            view.id == pdb.app.profilebase.R.id.ivMore && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownMore(view.getChildAt(it)) }
            else -> null
        }
        tap(shownMore(activity.findViewById<View>(pdb.app.profilebase.R.id.rvComments)!!)!!)
        // The menu opens as a popup window; its common_edit entry is taken from the latest popup
        // Robolectric recorded.
        tap(shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(pdb.app.base.R.id.common_edit)!!)
        // The edit opens the sheet after the tap, so the wait polls until the sheet's view exists.
        waitFor { activity.supportFragmentManager.findFragmentByTag("BlockingCommentInputSheet")?.view != null }
        val input = activity.supportFragmentManager.findFragmentByTag("BlockingCommentInputSheet")!!.requireView()
        // The sheet opens filled with the reply's current text.
        assertEquals("first draft $stamp", input.findViewById<TextView>(pdb.app.base.R.id.etInput)!!.text.toString())

        sendFromSheet(activity, "second draft $stamp")
        waitFor { "second draft $stamp" in viewTexts(activity.window.decorView) }
        assertTrue("second draft $stamp" in viewTexts(activity.window.decorView))
        // createAnalysis is used here to read the comment's replies; the results hold only the
        // edited text, so the edit changed the reply instead of adding another.
        val onServer = runBlocking { repository.createAnalysis("p-sherlock", analysisId, "default", null) }
        assertEquals(listOf("second draft $stamp"), onServer.data.results.map { it.content() })
    }
}
