package pdb.app.user.irl.feed

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.user.irl.HomeConnectTabFragment
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.IrlApi
import unnamed.UserApi
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.irl.IRLBody
import pdb.app.common.UserContext
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.UserId
import pdb.app.waitFor

/**
 * The stories pager asks a user who filters by gender and gave none for theirs; the answer goes to
 * the server, and the LGBTQ question follows for one who filters for their own gender. A user in me
 * time sees the me-time overlay, whose action turns it off.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsPagerOverlayTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        // The story player moves on with each frame: frames run as the test moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** The nodes of every Compose root in [view]'s tree (the pager's story actions come before its overlay). */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text(): String = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun asksForTheGenderThenTheLgbtqQuestion() {
        signIn("pager.overlay.${System.nanoTime()}@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(IrlApi::class.java).updateFilters(mapOf("gender" to "female"), "") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        waitFor(clock = true) { nodes(activity.window.decorView).any { it.text() == "Women" } }
        val pager = tab.findFeedPager()!!
        assertEquals("genderPopup", pager.currentOverlay()?.id)
        nodes(pager.requireView()).first { it.text() == "Women" }.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor(clock = true) { pager.currentOverlay()?.id == "lgbtqPopup" }
        assertEquals("lgbtqPopup", pager.currentOverlay()?.id)
    }

    @Test
    fun anAnswerReloadsTheFeed() {
        val (shown, author) = listOf("shown", "blocked").map {
            signIn("pager.$it.${System.nanoTime()}@pdb.test").also {
                runBlocking {
                    val irl = ApiClientProvider.retrofit().create(IrlApi::class.java)
                    irl.createIrl(IRLBody(origin = null, preview = "https://example.invalid/s.png"))
                    // The feed shows the women the answering user asks for.
                    irl.genderConfirm(GenderBody("female"))
                }
            }
        }
        val me = signIn("pager.answer.${System.nanoTime()}@pdb.test")
        val users = ApiClientProvider.retrofit().create(UserApi::class.java)
        runBlocking {
            ApiClientProvider.retrofit().create(IrlApi::class.java).updateFilters(mapOf("gender" to "female"), "")
            users.blockUser(me, UserId(author))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        waitFor(clock = true) { nodes(activity.window.decorView).any { it.text() == "Women" } }
        val pager = tab.findFeedPager()!!
        waitFor(clock = true) { pager.shownFeeds().any { it.author.id == shown } }
        assertFalse(pager.shownFeeds().any { it.author.id == author })

        // Unblocked meanwhile: the feed asked again after the answer shows the author.
        runBlocking { users.unblockUser(me, author) }
        nodes(pager.requireView()).first { it.text() == "Women" }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(clock = true) { pager.shownFeeds().any { it.author.id == author } }
        assertTrue(pager.shownFeeds().any { it.author.id == author })
    }

    @Test
    fun meTimeCoversTheStoriesUntilTurnedOff() {
        val me = signIn("pager.metime.${System.nanoTime()}@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).updateFeeling(me, FeelingStatus.feelingStatusMind) }
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value?.relationshipStatus?.id == 1 }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        waitFor(clock = true) { tab.findFeedPager()?.currentOverlay()?.id == "meTime" }
        val pager = tab.findFeedPager()!!
        assertEquals("meTime", pager.currentOverlay()?.id)
        assertEquals(View.INVISIBLE, pager.binding.viewPager.visibility)

        // Turning it off sends the default status; the overlay goes as the user's info takes the server's answer.
        pager.binding.overlayView.tvPrimaryAction.performClick()
        waitFor(clock = true) { pager.isOverlayHidden }
        assertEquals(0, UserContext.current().userInfo.value?.relationshipStatus?.id)
        assertEquals(View.VISIBLE, pager.binding.viewPager.visibility)
    }
}
