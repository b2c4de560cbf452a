/*
 * Seeds votes on profile p-sherlock through the analysis API, each from a newly signed-in voter.
 * It then reads the profile's Enneagram breakdown back from the profile service.
 * VoteBreakdownFragment is added to a bare activity with the profile id as its "id" argument. It
 * must show the system name and each held type with its count in the x_with_brace wording. The
 * list's first adapter holds the system groups, and two taps flip the first group's expanded flag.
 */
package pdb.app.profilebase.breakdown

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.tap
import pdb.app.viewTexts
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import pdb.app.profilebase.R
import pdb.app.waitFor
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ProfileService

/** The vote breakdown page lists, per system, each type voted on the profile with its votes, as the server holds them; a tap opens or closes a system's group. */
@RunWith(RobolectricTestRunner::class)
class VoteBreakdownFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    @Test
    fun listsTheVotesTheServerHolds() {
        val stamp = System.nanoTime()
        val votes = ApiClientProvider.retrofit().create(AnalysisApi::class.java)
        // Three voters cast two votes for 7w8 and one for 4w5; each signs in first, so each vote
        // comes from a separate account.
        listOf("7w8", "7w8", "4w5").forEachIndexed { i, type ->
            TestAccounts.signIn("voter$i.$stamp@pdb.test", logged)
            runBlocking { votes.voteOnProfile("p-sherlock", VoteReqBody("2", type)) }
        }
        val held = runBlocking { ApiClientProvider.retrofit().create(ProfileService::class.java).getProfileDetail("p-sherlock") }
            .data?.profile?.voteBreakdowns.orEmpty().filterNotNull().first { it.system == "Enneagram" }.breakdown
        // The check is ">= 2" because the count is whatever the server holds, which includes these
        // two votes.
        assertTrue(held.first { it.personality == "7w8" }.count >= 2)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VoteBreakdownFragment().apply { arguments = bundleOf("id" to "p-sherlock") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Each expected row is the type name followed by its count in the x_with_brace string,
        // built from the server's numbers, not from the three votes cast here.
        val rows = held.map { it.personality + app.getString(pdb.app.wording.R.string.x_with_brace, it.count.toString()) }
        waitFor { viewTexts(fragment.requireView()).containsAll(rows) }
        val shown = viewTexts(fragment.requireView())
        assertTrue("$rows in $shown", shown.containsAll(rows) && "Enneagram" in shown)

        // A tap on a system's group opens it, another closes it.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvVotes)!!
        // The cast fails the test if the first adapter is not the group adapter.
        val groups = (list.adapter as ConcatAdapter).adapters.first() as BreakdownAdapter
        // The first child is the first group's row, and tapping it flips that group's isExpanded.
        tap(list.getChildAt(0))
        assertTrue(groups.getItem(0).isExpanded)
        tap(list.getChildAt(0))
        assertFalse(groups.getItem(0).isExpanded)
    }
}
