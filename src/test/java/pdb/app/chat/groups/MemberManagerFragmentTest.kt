/*
 * Robolectric tests that drive the group member screens against a test server. Each test signs in
 * two fresh accounts, then creates a group over the API as the account signed in last. It loads
 * that group into the activity's ManageGroupInfoViewModel and attaches a fragment. Then it taps
 * through grid tiles, Compose picker rows and a dialog. Finally it polls the server until the
 * members' roles match.
 */
package pdb.app.chat.groups

import pdb.app.TestAccounts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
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
import org.robolectric.shadows.ShadowDialog
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GroupMemberItem
import unnamed.GsonProvider
import unnamed.SceneType
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.waitFor

/** The group member screens: the owner makes a member a moderator from the moderators' grid through the member picker; the server's group chat has them as one. */
@RunWith(RobolectricTestRunner::class)
class MemberManagerFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Lines passed to both startServer and signIn; JUnit makes a fresh test instance per test
     * method, so each test starts with an empty list.
     */
    private val logged = ArrayList<String>()

    /**
     * Runs before every test, so each test has the server started and the app context set before
     * any sign-in.
     */
    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the account's id, which the tests compare with the server's member ids.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** The clickable element showing [text]; the screen is drawn first, as Compose lays a lazy list's new rows out as it draws. */
    private fun clickable(view: View, text: (String) -> Boolean): SemanticsNode? = composeRoot(view)?.also {
        // The view is drawn only when its width is positive: a bitmap can't be created with a zero
        // width or height.
        if (it.view.width > 0) it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888)))
    }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) }
    }

    /** A finger's tap on [node], in [view]'s window. */
    private fun click(view: View, node: SemanticsNode?) = tap(view, node!!)

    @Test
    fun aMemberPickedAsModeratorIsOneInTheServersGroupChat() {
        // The nanosecond stamp keeps account and group names apart from those made by other tests
        // on the same server; the exact name is what the picker row is matched on.
        val stamp = System.nanoTime()
        val memberName = "mod.pick.$stamp"
        val member = signIn("$memberName@pdb.test")
        // Signed in last, this account makes the group and is the user the screens run as.
        signIn("mod.owner.$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        // The group holds the owner and the one listed member, hence the wait for two members
        // below.
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = "Mods $stamp")).data!!.id }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The provider is keyed to the activity, so a later request from the same activity for
        // this class returns this loaded instance.
        val model = ViewModelProvider(activity)[ManageGroupInfoViewModel::class.java]
        model.load(group)
        // Loading is not immediate: the fragment is added only once both members are in the state.
        assertTrue(waitFor(clock = true) { model.groupInfoState.value.memberState.members.size == 2 })
        val moderators = GroupModeratorsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, moderators).commitNow()
        // With no moderator yet the grid holds the add tile alone; it opens the member picker.
        assertTrue(waitFor(clock = true) { moderators.binding.rvMembers.adapter?.itemCount == 1 && moderators.binding.rvMembers.childCount == 1 })
        tapShown(moderators.binding.rvMembers.getChildAt(0))

        assertTrue(waitFor(clock = true) { clickable(activity.window.decorView) { it == memberName } != null })
        click(activity.window.decorView, clickable(activity.window.decorView) { it == memberName })
        // The element whose label ends in "(1)" carries the count of picked members: one here.
        assertTrue(waitFor(clock = true) { clickable(activity.window.decorView) { it.endsWith("(1)") } != null })
        click(activity.window.decorView, clickable(activity.window.decorView) { it.endsWith("(1)") })

        // The role change is checked on the server itself, polled until the member's role reads
        // "mod".
        assertTrue(waitFor(clock = true) { runBlocking { api.getGroupChat(group).data!!.groupChat.members.any { it.id == member && it.role == "mod" } } })
        // The picker closes, and the moderators' grid lists the new moderator before the add and remove tiles.
        assertTrue(waitFor(clock = true) { moderators.view != null && (moderators.binding.rvMembers.adapter as GroupMembersAdapter).getDatas().map { (it as? GroupMemberItem)?.member?.id } == listOf(member, null, null) })
    }

    @Test
    fun theOwnerHandsTheGroupToAMemberFromTheModerationMenuAfterConfirming() {
        val stamp = System.nanoTime()
        val memberName = "new.owner.$stamp"
        val member = signIn("$memberName@pdb.test")
        val owner = signIn("old.owner.$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = "Handed $stamp")).data!!.id }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[ManageGroupInfoViewModel::class.java]
        model.load(group)
        assertTrue(waitFor(clock = true) { model.groupInfoState.value.memberState.members.size == 2 })
        // The role string is passed as "owner", the role the signed-in account holds in this
        // group.
        val moderation = GroupModerationFragment.newInstance("owner")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, moderation).commitNow()
        tapShown(moderation.binding.transferAction)

        // A tap on the member asks first; the hand-over waits for the confirmation.
        assertTrue(waitFor(clock = true) { clickable(activity.window.decorView) { it == memberName } != null })
        click(activity.window.decorView, clickable(activity.window.decorView) { it == memberName })
        // Idling the main looper runs posted work, so the confirmation dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = ShadowDialog.getLatestDialog()
        // Until the dialog is confirmed, the old owner still holds "owner" on the server.
        assertEquals("owner", runBlocking { api.getGroupChat(group).data!!.groupChat.members.first { it.id == owner }.role })
        tapShown(confirm.findViewById(pdb.app.base.R.id.common_done)!!)

        // Comparing the whole map also checks that the group still has exactly these two members,
        // with their roles swapped.
        assertTrue(waitFor(clock = true) { runBlocking { api.getGroupChat(group).data!!.groupChat.members.associate { it.id to it.role } } == mapOf(member to "owner", owner to "member") })
    }
}
