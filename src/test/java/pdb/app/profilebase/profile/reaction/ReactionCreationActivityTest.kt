package pdb.app.profilebase.profile.reaction

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts
import pdb.app.common.UserContext
import pdb.app.network.bean.Image
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import unnamed.AppContext

/** The reaction screen, opened as the profile page opens it on a tapped reaction, starts with that reaction picked. */
@RunWith(RobolectricTestRunner::class)
class ReactionCreationActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer()
        UserContext.onLogin("u1", false)
    }

    private fun icon(key: String) = ProfileReactionIcon(key, key, Image("https://pdb.test/$key.png"), emptyMap())

    @Test
    fun countsTheTappedReactionInTheShares() {
        val summaries = arrayListOf(
            ProfileReactionSummary(icon("love"), 3, 75),
            ProfileReactionSummary(icon("meh"), 1, 25),
        )
        val intent = Intent(app, ReactionCreationActivity::class.java)
            .putExtra("id", "p1")
            .putExtra("scene", BasicProfile("p1", "https://pdb.test/p1.png", "Hamlet", "Shakespeare"))
            .putExtra("tag", summaries)
            .putExtra("token", "meh")

        val activity = Robolectric.buildActivity(ReactionCreationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        val state = ViewModelProvider(activity)[ProfileReactionCreationViewModel::class.java].getState().value!!
        assertEquals("meh", state.selectedKey)
        // The user's pick adds one vote: 3 of 5 and 2 of 5.
        assertEquals(listOf(60, 40), state.reactions.map { it.percentage })
        assertEquals("Hamlet", state.profile?.title)
    }
}
