/*
 * Drives the board wiki sheet against the test server. setUp starts the server and signs in a
 * fresh account. The test then creates a post in board b-mbti over the API before it opens the
 * sheet in a bare activity, so the sheet's load can include that post. The sheet's weekly-leader
 * list is polled through its adapter until the new post's id shows, and the sheet's title is
 * checked last.
 */
package pdb.app.profilebase.board

import pdb.app.TestAccounts

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.profilebase.R
import pdb.app.repo.post.PostReyBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.PostApi

/**
 * The board's wiki sheet as BoardWikiDetailSheet.show opens it: it shows the board the server
 * holds, with a post made in it this week among the weekly leaders.
 */
@RunWith(RobolectricTestRunner::class)
class BoardWikiDetailSheetTest {
    /**
     * Collects the lines handed to TestAccounts; setUp passes the same list to both startServer
     * and signIn.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        // The nanoTime stamp gives each run its own address, so repeated runs sign in as different
        // users.
        val email = "wiki.sheet.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun theSheetShowsTheBoardAndThisWeeksPostAmongItsLeaders() {
        val title = "Weekly ${System.nanoTime()}"
        // runBlocking waits for the create call to return, so the post is on the server before the
        // sheet is shown; the two !! fail the test if the response holds no data or no post.
        val postId = runBlocking {
            ApiClientProvider.retrofit().create(PostApi::class.java)
                .createPost("b-mbti", PostReyBody(title, "$title, in words"), null).data!!.post!!.id
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        BoardWikiDetailSheet.show(activity.supportFragmentManager, "b-mbti", null, null)
        // Idling the main looper runs the pending fragment transaction, so the sheet is in the
        // fragment list when it is looked up next.
        ShadowLooper.idleMainLooper()
        // single() fails the test if show added no sheet or more than one.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BoardWikiDetailSheet>().single()
        val leaders = sheet.requireView().requireViewById<RecyclerView>(R.id.rvWeeklyLeader)
        // Reads the adapter again on each call, because it may not be set yet; a missing or
        // different adapter gives an empty list instead of a cast error.
        fun leaderIds() = (leaders.adapter as? BoardWeeklyLeaderAdapter)?.getItemsCopy().orEmpty().map { it.id() }
        // Polls until the leaders bound in the list include the post made above.
        waitFor { postId in leaderIds() }

        assertTrue(postId in leaderIds())
        // The server names board b-mbti MBTI.
        assertEquals("MBTI", sheet.requireView().requireViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
