/*
 * Exercises ManageGroupInfoFragment against the test server in three ways: opened from a group
 * chat's more button, hosted alone in a plain activity, or reached after joining a group from its
 * row. Each test signs in throwaway accounts stamped with nanoTime and creates a group through
 * GroupChatApi as whoever signed in last. It then checks the menu's views and the server's group,
 * read through the same API. Signing in again switches the acting user, so the order of signIn
 * calls decides who owns the group and who uses the menu. Confirm dialogs are found with
 * ShadowDialog after the main looper is idled.
 */
package pdb.app.chat.groups

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdb.app.base.wigets.ActionCell
import pdb.app.chat.R
import pdb.app.base.router.Router
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.waitFor
import org.robolectric.annotation.Config
import unnamed.ChatManager
import unnamed.ProviderChatType
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.GroupMemberItem

/** A group chat's more button (GroupChatMenu) opens the group's menu (ManageGroupInfoFragment), loaded from the server; a member's menu lists the members and leaves. */
@RunWith(RobolectricTestRunner::class)
class GroupChatMenuTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    @Test
    fun theGroupChatsMoreButtonOpensTheGroupsInfo() {
        val stamp = System.nanoTime()
        // The member signs in first only to get an id. The owner signs in last, so the group is
        // created, and the chat opened, as the owner.
        val member = TestAccounts.signIn("menu.member.$stamp@pdb.test", logged)
        TestAccounts.signIn("menu.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val name = "Menu $stamp"
        // The group's id serves as both the channel id and the groupID of the chat opened below.
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = name)).data!!.id }

        // The chat is started with its target info under the "chatTargetInfo" extra.
        val intent = Intent(app, ChatActivity::class.java)
            .putExtra("chatTargetInfo", ChatIntentData(null, "messaging", group, null, groupID = group))
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // The more button is looked for only after the chat fragment's channel state has loaded.
        assertTrue(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.viewModel?.channelState?.value != null })
        var more: View? = null
        // Polls until ivMore exists, keeping the view in more for the tap.
        assertTrue(waitFor {
            more = activity.findViewById(pdb.app.fundation.R.id.ivMore)
            more != null
        })
        tapShown(more!!)

        var info: ManageGroupInfoFragment? = null
        // The menu's name is loaded from the server, so the wait ends once name3 holds a value.
        // That value must then equal the group's name.
        assertTrue(waitFor {
            info = activity.supportFragmentManager.fragments.filterIsInstance<ManageGroupInfoFragment>().firstOrNull()
            info?.viewModel?.uiState?.value?.name3?.value != null
        })
        assertEquals(name, info!!.viewModel.uiState.value.name3.value)
    }

    @Test
    fun aMembersGroupMenuListsTheMembersAndLeavesTheGroup() {
        val stamp = System.nanoTime()
        val member = TestAccounts.signIn("menu.member.$stamp@pdb.test", logged)
        val owner = TestAccounts.signIn("menu.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val name = "Menu $stamp"
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = name)).data!!.id }
        // Signs back in as the member, so the menu is used by a plain member of the owner's group.
        TestAccounts.signIn("menu.member.$stamp@pdb.test", logged)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before the polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ManageGroupInfoFragment.newInstance(group)).commitNow()

        // The menu shows the group and its two members (no add or remove tiles: the user is a plain member).
        var members: RecyclerView? = null
        assertTrue(waitFor {
            members = activity.findViewById(R.id.rvMembers)
            members?.adapter?.itemCount == 2
        })
        assertEquals(name, activity.findViewById<ActionCell>(R.id.nameAction)!!.binding.actionValue.text.toString())
        assertEquals(setOf(owner, member), (members!!.adapter as GroupMembersAdapter).getDatas().map { (it as GroupMemberItem).member.id }.toSet())
        // The mod row is hidden for a plain member.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.modAction)!!.visibility)

        // Leaving asks first; then the server's group holds the owner alone, and the menu closes.
        tapShown(activity.findViewById<View>(R.id.LeaveAction)!!)
        // Idling the main looper lets the confirm dialog show before its done button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        tapShown(ShadowDialog.getLatestDialog().findViewById(pdb.app.base.R.id.common_done)!!)
        // Polls the server until the owner is the only member left.
        assertTrue(waitFor { runBlocking { api.getGroupChat(group).data!!.groupChat.members.map { it.id } } == listOf(owner) })
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aMemberWhoLeavesTheGroupTheyJoinedFromItsRowIsOutForGoodAndTheChatCloses() {
        val stamp = System.nanoTime()
        val owner = TestAccounts.signIn("leave.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        // The public group starts with the owner alone, which is why two members later means the
        // join went through.
        val info = runBlocking { api.createGroupChat(CreateGroupBody(name = "Leave $stamp", groupChatType = "public")).data!! }
        // Reads member ids from the server as whoever is signed in at the time.
        fun members() = runBlocking { api.getGroupChat(info.id).data!!.groupChat.members.map { it.id } }
        TestAccounts.signIn("leave.member.$stamp@pdb.test", logged)

        // As a recommended group's row opens it: the chat joins the user to the group.
        ChatManager.openChatDefault(ChatIntentData(null, info.groupChat.channelType, info.groupChat.channelID, null,
            providerChatType = ProviderChatType.GROUP, groupID = info.id, autoJoinGroup = true))
        // openChatDefault starts the chat through the application; the recorded intent is used to
        // build it.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits for the server to count two members and for the more button to be shown.
        assertTrue(waitFor(clock = true) { members().size == 2 && activity.findViewById<View>(pdb.app.fundation.R.id.ivMore)?.isShown == true })

        // The more button opens the group's menu, whose leave, confirmed, takes the user out: for good, and the chat closes.
        tap(activity.findViewById(pdb.app.fundation.R.id.ivMore)!!)
        assertTrue(waitFor(clock = true) { activity.findViewById<View>(R.id.LeaveAction)?.isShown == true })
        tap(activity.findViewById(R.id.LeaveAction)!!)
        shadowOf(Looper.getMainLooper()).idle()
        tap(ShadowDialog.getLatestDialog().findViewById(pdb.app.base.R.id.common_done)!!)
        assertTrue(waitFor(clock = true) { activity.isFinishing })
        // The chat's view, rebuilt as the menu closes, sets its group up again meanwhile.
        waitFor(seconds = 2, clock = true) { false }
        // Only the owner remains, so the leave held through that time.
        assertEquals(listOf(owner), members())
    }

    @Test
    fun anOwnersMenuTurnsTheGroupPrivateSharesItsLinkThenReportsAndLeaves() {
        val stamp = System.nanoTime()
        val member = TestAccounts.signIn("menu.member.$stamp@pdb.test", logged)
        TestAccounts.signIn("menu.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        // Created public with the member in it, so the owner's menu starts on "Public".
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = "Menu $stamp", groupChatType = "public")).data!!.id }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ManageGroupInfoFragment.newInstance(group)).commitNow()
        // The public/private row's shown value.
        fun kind() = activity.findViewById<ActionCell>(R.id.publicPrivateAction)!!.binding.actionValue.text.toString()

        // The owner turns the public group private: the server's group is, and the form says so.
        assertTrue(waitFor { kind() == "Public" && activity.findViewById<View>(R.id.publicPrivateAction)!!.isEnabled })
        tapShown(activity.findViewById<View>(R.id.publicPrivateAction)!!)
        assertTrue(waitFor { kind() == "Private" })
        // The server stores the lower-case "private" while the form shows "Private".
        assertEquals("private", runBlocking { api.getGroupChat(group).data!!.groupChat.groupChatType })

        // Share hands the group's link to the share sheet; the link opens the group's chat.
        tapShown(activity.findViewById<View>(R.id.shareAction)!!)
        var shared: Intent? = null
        // The share sheet arrives as a started activity; this polls until one is recorded.
        assertTrue(waitFor { shared = shadowOf(activity).nextStartedActivity; shared != null })
        // The link is the EXTRA_TEXT of the intent wrapped under EXTRA_INTENT, which is how a
        // chooser intent carries its target.
        val link = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // tryRoute must accept the link; the chat it starts is recorded on the application.
        assertTrue(Router.tryRoute(link))
        val chat = shadowOf(app).nextStartedActivity
        // Class name and groupID extra are compared as one pair, so a failure shows both.
        assertEquals(ChatActivity::class.java.name to group, chat.component?.className to chat.getStringExtra("groupID"))

        // Report and leave: the group passes to the member, and the menu closes.
        tapShown(activity.findViewById<View>(R.id.ReportLeaveAction)!!)
        shadowOf(Looper.getMainLooper()).idle()
        tapShown(ShadowDialog.getLatestDialog().findViewById(pdb.app.base.R.id.common_done)!!)
        // After the owner leaves, the one member left is the former member, now with role "owner".
        assertTrue(waitFor { runBlocking { api.getGroupChat(group).data!!.groupChat.members.map { it.id to it.role } } == listOf(member to "owner") })
        assertTrue(waitFor { activity.isFinishing })
    }
}
