/*
 * Two tests on ReactionCreationActivity. The first opens it with fixed summaries and a tapped key
 * under "token" and checks the picked reaction and the recomputed shares. The second runs a full
 * cycle on profile p-neo against the test server: the author picks and submits a reaction, a
 * second account replies to it through ProfileReactionCommentListViewModel, and the author deletes
 * it, each step confirmed by reading the profile detail again. Accounts switch through
 * TestAccounts.signIn with the shared logged list, so the order of the sign-ins decides who acts
 * at each step.
 */
package pdb.app.profilebase.profile.reaction

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import pdb.app.base.toast.AppToast
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.ProfileService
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
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        UserContext.onLogin("u1", false)
    }

    /**
     * icon uses the key as both the reaction key and its name.
     */
    private fun icon(key: String) = ProfileReactionIcon(key, key, Image("https://pdb.test/$key.png"), emptyMap())

    @Test
    fun countsTheTappedReactionInTheShares() {
        // Counts 3 and 1 out of 4 votes, given as 75 and 25.
        val summaries = arrayListOf(
            ProfileReactionSummary(icon("love"), 3, 75),
            ProfileReactionSummary(icon("meh"), 1, 25),
        )
        // "token" carries the tapped key, so the screen opens with "meh" already picked.
        val intent = Intent(app, ReactionCreationActivity::class.java)
            .putExtra("id", "p1")
            .putExtra("scene", BasicProfile("p1", "https://pdb.test/p1.png", "Hamlet", "Shakespeare"))
            .putExtra("tag", summaries)
            .putExtra("token", "meh")

        val activity = Robolectric.buildActivity(ReactionCreationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        // The view model is read from the built activity, the same instance the screen uses.
        val state = ViewModelProvider(activity)[ProfileReactionCreationViewModel::class.java].getState().value!!
        assertEquals("meh", state.selectedKey)
        // The user's pick adds one vote: 3 of 5 and 2 of 5.
        assertEquals(listOf(60, 40), state.reactions.map { it.percentage })
        assertEquals("Hamlet", state.profile?.title)
    }

    @Test
    fun aReactionPickedOnAProfileIsOnItsPageTakesRepliesAndIsTakenBack() {
        val profiles = ApiClientProvider.retrofit().create(ProfileService::class.java)
        // Each call fetches p-neo again, so every check below sees what the server holds at that
        // moment.
        fun page() = runBlocking { profiles.getProfileDetail("p-neo") }.data!!.profile.profileReactions!!
        // The returned user id is later matched against each reaction's user id.
        val author = TestAccounts.signIn("reaction.author@pdb.test", logged)
        // As the profile page opens it, with the page's reactions.
        val intent = Intent(app, ReactionCreationActivity::class.java).putExtra("id", "p-neo")
            .putExtra("scene", BasicProfile("p-neo", "", "Neo", "The Matrix")).putExtra("tag", ArrayList(page().summaries))
        // The summaries come from the server's own page of p-neo, so the picks below use keys it
        // knows.
        val model = ViewModelProvider(Robolectric.buildActivity(ReactionCreationActivity::class.java, intent).setup().get())[ProfileReactionCreationViewModel::class.java]
        val icons = model.getState().value!!.reactions.map { it.profileReaction }
        // "Not for me" first, then "Love it" instead.
        model.selectReaction(icons.first { it.key == "meh" })
        // The second pick replaces the first; the submitted reaction must be "love", as checked
        // below.
        model.selectReaction(icons.first { it.key == "love" })
        var sent = false
        // The callback only sets sent; waitFor polls it until the submit has finished.
        model.submitReaction("Saw it twice") { sent = true }
        assertTrue(waitFor { sent })
        // single() requires exactly one reaction by the author on the page after the change of
        // pick.
        val mine = page().userReactions.single { it.user?.id == author }
        assertEquals("love" to "Saw it twice", mine.profileReaction.key to mine.comment)
        // The summary for "love" is marked selected for the signed-in author.
        assertEquals(true, page().summaries.single { it.profileReaction.key == "love" }.selected)

        // Another user replies from the reactions' comments; then the author takes the reaction back.
        TestAccounts.signIn("reaction.reader@pdb.test", logged)
        // A new view model is bound to p-neo and given the author's reaction before replying as
        // the reader.
        ProfileReactionCommentListViewModel().apply { bind("p-neo", null, null); setReaction(mine) }.reply("Me too")
        val replied = app.getString(pdb.app.wording.R.string.profile_reply_sent_title)
        // A successful reply is observed only through the toast, whose message must equal the
        // reply-sent string.
        assertTrue(waitFor { AppToast.toastEvent.value?.message?.toString() == replied })
        TestAccounts.signIn("reaction.author@pdb.test", logged)
        // Back as the author, a fresh view model bound to the same reaction deletes it.
        ProfileReactionCommentListViewModel().apply { bind("p-neo", null, null); setReaction(mine) }.deleteReaction()
        // The wait ends once no reaction on the page carries the deleted reaction's id.
        assertTrue(waitFor { page().userReactions.none { it.id == mine.id } })
    }
}
