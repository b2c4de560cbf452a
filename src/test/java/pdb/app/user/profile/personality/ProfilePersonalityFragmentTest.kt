/*
 * Tests ProfilePersonalityFragment hosted in a bare AppCompatActivity, after setUp has initialised
 * AppContext, started the test server and signed in one fixed account. The first test checks that
 * the fragment's StateLayout settles on EMPTY for a profile with no analyses. The second test
 * first posts an analysis through AnalysisApi and waits for it to appear among
 * PersonalityFeedsAdapter's items. It then clicks that row and follows the started intent into
 * CommentDetailActivity, where the comment's content must match the text that was posted.
 */
package pdb.app.user.profile.personality

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.StateLayout
import pdb.app.user.R
import pdb.app.waitFor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import pdb.app.profilebase.comment.CommentDetailActivity
import pdb.app.profilebase.comment.CommentDetailFragment
import pdb.app.repo.analysis.AnalysisCommentReqBody
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.CommentItem
import unnamed.AppContext
import unnamed.LoadState

/** The personality tab of a profile page asks the server for the profile's analyses; p-neo has none yet. */
@RunWith(RobolectricTestRunner::class)
class ProfilePersonalityFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // AppContext is initialised first, because the server start and the sign-in that follow it
        // run in the same setUp.
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("personality.tab@pdb.test", logged)
    }

    @Test
    fun aProfileWithoutAnalysesShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment is told which profile to load through newInstance; "p-neo" is expected to
        // have no analyses on the server.
        val fragment = ProfilePersonalityFragment.newInstance("p-neo")
        // commitNow adds the fragment at once, so requireView on the next line already has a view
        // to search.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val state = fragment.requireView().findViewById<StateLayout>(R.id.stateLayout)!!
        // The result of waitFor is ignored here; the assertEquals that follows reports the state
        // that was actually reached.
        waitFor { state.currentState == LoadState.EMPTY }
        assertEquals(LoadState.EMPTY, state.currentState)
    }

    // The tab's list sits in its pull-to-refresh layout; an analysis row opens the analysis's comment page.
    @Test
    fun anAnalysisRowOpensItsCommentPage() {
        // The nanoTime stamp makes the text unique, so the content match at the end cannot hit an
        // analysis left from an earlier run.
        val text = "Reasons from small things ${System.nanoTime()}"
        val id = runBlocking {
            // Creates the analysis on the server before the fragment exists, so the fragment's
            // first load can include it; the non-null assertion fails if the server returns no
            // data.
            ApiClientProvider.retrofit().create(AnalysisApi::class.java).createAnalysis("p-sherlock", AnalysisCommentReqBody(text)).data!!.analysis.id
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ProfilePersonalityFragment.newInstance("p-sherlock")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvPersonalityFeeds)!!
        assertEquals(R.id.refreshLayout, (list.parent as View).id)
        val adapter = list.adapter as PersonalityFeedsAdapter
        // This is a lambda, so each call searches the adapter's current items again. It returns -1
        // until the created analysis is loaded; items that are not a CommentItem are skipped by
        // the safe cast.
        val position = { adapter.getItemsCopy().indexOfFirst { (it as? CommentItem)?.id() == id } }
        waitFor { position() >= 0 }
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // measured and laid out 20000 pixels tall to bind the target row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
        list.findViewHolderForAdapterPosition(position())!!.itemView.performClick()

        // nextStartedActivity returns the intent that the row's click recorded on the shadow
        // application.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommentDetailActivity::class.java.name, intent.component?.className)
        assertEquals(id, intent.getStringExtra("id"))
        assertEquals("p-sherlock", intent.getStringExtra("profileId"))
        val page = Robolectric.buildActivity(CommentDetailActivity::class.java, intent).setup().get()
        // single() fails the test if the page hosts no CommentDetailFragment or more than one.
        val comment = page.supportFragmentManager.fragments.filterIsInstance<CommentDetailFragment>().single()
        // The comment loads asynchronously, so the test waits until the nested uiState value holds
        // content equal to the posted text.
        waitFor { comment.viewModel.uiState.value?.value?.content() == text }
        assertEquals(text, comment.viewModel.uiState.value?.value?.content())
    }
}
