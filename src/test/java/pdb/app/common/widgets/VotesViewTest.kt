/*
 * Builds a bare activity holding one VotesView, feeds it counts 3 and 1 with the unlike type, and
 * checks that the texts it composes are exactly "3".
 */
package pdb.app.common.widgets

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.composeTexts
import pdb.app.repo.common.VoteType
import pdb.app.waitFor
import unnamed.AppContext

/** A post's or comment's vote button: the likes counted, with no share of them unless asked for. */
@RunWith(RobolectricTestRunner::class)
class VotesViewTest {

    @Test
    fun votesWithDefaultFlagsShowTheCountWithoutAPercent() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val votes = VotesView(activity)
        activity.setContentView(votes)

        ComposeDispatch.resume()
        votes.setVote(3, 1, VoteType.unlikeType)
        // Waits until any text is composed, so the exact check below doesn't run on an empty first
        // frame.
        assertTrue(waitFor(clock = true) { composeTexts(votes).isNotEmpty() })
        // Comparing with a one-item list, not checking that the list contains "3", is what proves
        // no percent text is drawn beside the count.
        assertEquals(listOf("3"), composeTexts(votes))
    }
}
