/*
 * Opens ReactionCommentListActivity the way the profile page does: the reactions go through the
 * static setPendingReactions before the activity is built, while the intent carries the profile
 * id, two colours and a BasicProfile under "tag". After setup and idling the main looper, the test
 * reads the activity-scoped ProfileReactionCommentListViewModel and checks the reactions, the
 * profile title and the write flag. setUp signs in as "u1" through UserContext.onLogin rather than
 * TestAccounts.signIn.
 */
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
import pdb.app.repo.profile.reaction.ProfileUserReaction
import unnamed.AppContext

/** The reactions' comments, opened as the profile page opens them, page through the reactions it handed over. */
@RunWith(RobolectricTestRunner::class)
class ReactionCommentListActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer()
        UserContext.onLogin("u1", false)
    }

    @Test
    fun showsTheReactionsThatTheProfileHandedOver() {
        val icon = ProfileReactionIcon("love", "Love", Image("https://pdb.test/love.png"), emptyMap())
        // Both reactions share one icon and differ by id, text and a timestamp 100 apart.
        val reactions = listOf(
            ProfileUserReaction("r1", icon, "So true", null, null, 1_700_000_000L),
            ProfileUserReaction("r2", icon, "Not at all", null, null, 1_700_000_100L),
        )
        // The intent carries no reactions, so they must be handed over here before the activity is
        // built.
        ReactionCommentListActivity.setPendingReactions(reactions)
        val intent = Intent(app, ReactionCommentListActivity::class.java)
            .putExtra("id", "p1")
            .putExtra("startColor", 0xFFADA784.toInt())
            .putExtra("endColor", 0xFF66624E.toInt())
            .putExtra("tag", BasicProfile("p1", "https://pdb.test/p1.png", "Hamlet", "Shakespeare"))

        val activity = Robolectric.buildActivity(ReactionCommentListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // isFinishing staying false shows the activity did not close itself on these extras.
        assertFalse(activity.isFinishing)
        val state = ViewModelProvider(activity)[ProfileReactionCommentListViewModel::class.java].state.value!!
        // The reactions appear in the order they were handed over.
        assertEquals(listOf("r1", "r2"), state.comments.map { it.id })
        // The title comes from the third BasicProfile argument passed under "tag".
        assertEquals("Hamlet", state.profile?.title)
        // Another user's reaction: the reply input and its delete menu are not offered.
        assertFalse(state.isNecessaryWriting)
    }
}
