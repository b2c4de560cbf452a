package pdb.app.chat.groups

import pdb.app.TestAccounts

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.GroupChatItem
import pdb.app.waitFor
import io.getstream.chat.android.client.ChatClient
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import unnamed.Prefs
import unnamed.getCustomMessageType
import unnamed.getJoinGroupUserId

/** The recommended group chats, opened as the router opens them: the public groups the user is not in. */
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

    /** The screen's list pages through its view model's pager: its first page, as a list shows it, once it holds what [until] asks. */
    private fun firstPage(activity: RecommendGroupChatActivity, until: (List<GroupChatItem>) -> Boolean): List<GroupChatItem> {
        val pager = ViewModelProvider(activity)[RecommendGroupChatViewModel::class.java].uiState.value!!.pager
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<GroupChatItem>() {
                override fun areItemsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem.groupId == newItem.groupId
                override fun areContentsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
        )
        val collecting = CoroutineScope(Dispatchers.Main).launch { pager.flow.collectLatest { differ.submitData(it) } }
        waitFor(clock = true) { until(differ.snapshot().items) }
        collecting.cancel()
        return differ.snapshot().items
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
        val items = firstPage(activity) { items -> items.any { it.name == "Open group $stamp" } }
        assertTrue(items.any { it.name == "Open group $stamp" })
        assertFalse(items.any { it.name == "Own group $stamp" })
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
        val row = firstPage(list) { items -> items.any { it.groupId == group } }.single { it.groupId == group }
        // The row's tap (the screen's rows are not drawn on this host: the activity's handler of a row's tap).
        RecommendGroupChatActivity::class.java.getDeclaredMethod("openChat", GroupChatItem::class.java).apply { isAccessible = true }.invoke(list, row)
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
        Prefs.removeKey("enterChatTimes") // the MMKV stand-in reads the day's chat count back as no long (issue 30)
        openGroupChat(android.content.Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", chat.viewModel.intentData))
        assertEquals(1, ChatClient.instance().findChannel(info.cid())!!.messages.count { getCustomMessageType(it) == "joinGroup" })
    }
}
