package pdb.app.chat.groups

import pdb.app.TestAccounts

import android.app.Application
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import pdb.app.waitFor
import pdb.app.composeRoot
import pdb.app.composeTexts
import io.getstream.chat.android.client.ChatClient
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import unnamed.getCustomMessageType
import unnamed.getJoinGroupUserId
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The recommended group chats, opened as the router opens them: the public groups the user is not in. */
// A tall screen: the list draws only the rows on screen, and the groups of earlier tests come first.
@Config(qualifiers = "w360dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class RecommendGroupChatActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** The screen laid out (Compose lays a lazy list's new rows out as it draws, which Robolectric does not do): its texts. */
    private fun shown(activity: RecommendGroupChatActivity): List<String> {
        composeRoot(activity.window.decorView)!!.measureAndLayoutForTest()
        return composeTexts(activity.window.decorView)
    }

    @Test
    fun listsAPublicGroupOfAnotherUserButNotTheUsersOwn() {
        val stamp = System.nanoTime()
        val api = { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }
        signIn("recommend.owner.$stamp@pdb.test")
        runBlocking { api().createGroupChat(CreateGroupBody(name = "Open group $stamp", groupChatType = "public")) }
        signIn("recommend.viewer.$stamp@pdb.test")
        runBlocking { api().createGroupChat(CreateGroupBody(name = "Own group $stamp", groupChatType = "public")) }

        Router.toRecommendGroups()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecommendGroupChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RecommendGroupChatActivity::class.java, intent).setup().get()
        assertTrue(waitFor(clock = true) { "Open group $stamp" in shown(activity) })
        assertFalse("Own group $stamp" in shown(activity))
    }

    /** The chat screen [intent] opens, once its group's members are in. */
    private fun openGroupChat(intent: android.content.Intent): ChatFragment {
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        var chat: ChatFragment? = null
        assertTrue(waitFor(clock = true) {
            chat = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            chat?.viewModel?.bannedFromGroup?.value != null
        })
        return chat!!
    }

    @Test
    fun aRecommendedGroupsRowJoinsTheUserToItWithAJoinMessage() {
        val stamp = System.nanoTime()
        val api = { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }
        val friend = signIn("join.friend.$stamp@pdb.test")
        signIn("join.owner.$stamp@pdb.test")
        val group = runBlocking { api().createGroupChat(CreateGroupBody(users = listOf(friend), name = "Join me $stamp", groupChatType = "public")).data!!.id }
        val joiner = signIn("join.joiner.$stamp@pdb.test")

        // The recommended groups list it; its row opens its chat, which joins the user.
        Router.toRecommendGroups()
        val list = Robolectric.buildActivity(RecommendGroupChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(waitFor(clock = true) { "Join me $stamp" in shown(list) })
        val row = composeRoot(list.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).single { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Join me $stamp" }
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        val chat = openGroupChat(shadowOf(app).nextStartedActivity)
        assertEquals(false, chat.viewModel.bannedFromGroup.value)
        val info = runBlocking { api().getGroupChat(group).data!! }
        assertEquals(listOf("owner", "member", "member"), info.groupChat.members.map { it.role })
        assertEquals(joiner, info.groupChat.members.last().id)
        // The group's chat holds the user now, and its join message names them.
        val channel = ChatClient.instance().findChannel(info.cid())!!
        assertTrue(channel.members.any { it.user.id == joiner })
        val joined = channel.messages.filter { getCustomMessageType(it) == "joinGroup" }
        assertEquals(listOf(joiner), joined.map { getJoinGroupUserId(it) })

        // The same chat opened again (its row tapped twice): the user joins no more.
        openGroupChat(android.content.Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", chat.viewModel.intentData))
        assertEquals(1, ChatClient.instance().findChannel(info.cid())!!.messages.count { getCustomMessageType(it) == "joinGroup" })
    }
}
