/*
 * Checks the chats list's search against the chat server. A member's name must find a request
 * chat, and with the message filter on, a word must find the message holding it. Through the chat
 * client, a request chat is created as a stranger, and a friend chat with a message as the
 * signed-in user. InboxChatsFragment is then added to a bare activity, and the header's search
 * input is driven. Each activity controller is kept so teardown can destroy it.
 */
package pdb.app.inbox

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.User
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.TestAccounts
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.databinding.ViewInboxChatsHeaderBinding
import unnamed.AppContext
import unnamed.ChatManager
import java.time.Duration

/** The chats list's search asks the chat server: a chat is found by its member's name, a message by its text. */
@RunWith(RobolectricTestRunner::class)
class InboxChatsSearchTest {
    private val logged = ArrayList<String>()
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<FragmentActivity>>()

    /** The list's collectors would otherwise go on feeding its rows in later tests. */
    @After
    fun tearDown() {
        // Pause, stop and destroy run in lifecycle order, ending the fragments along with their
        // activity.
        opened.forEach { it.pause().stop().destroy() }
    }

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    // The search waits out its debounce on the main looper's clock.
    private fun idle() = repeat(10) {
        // Sleeping lets work off the main thread progress in real time, then 30 ms of looper time
        // runs due tasks; ten rounds give about 300 ms of each.
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
    }

    @Test
    fun theSearchFindsAChatByMemberNameAndAMessageByItsText() {
        TestAccounts.signIn("inbox.search@pdb.test", logged)
        // Builds the chat client for the account just signed in; its current user is that account.
        val client = kotlinx.coroutines.runBlocking { ChatManager.initClientDefault() }
        val me = client.getCurrentUser()!!
        // A request from a stranger, which the friends list doesn't hold.
        client.connectUser(User(id = "stranger-search", name = "Dee Vale"), "stranger-token").execute()
        client.channel("messaging:req-search").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        // Back on the user's own connection before the friend chat and its message are made.
        client.connectUser(me, "token").execute()
        client.channel("messaging:friend-search").apply {
            watch().execute()
            addMembers(listOf(User(id = "friend-search", name = "Bea"))).execute()
            update(mapOf("chatType" to "friend")).execute()
            sendMessage(io.getstream.chat.android.models.Message(text = "picnic on sunday")).execute()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        val tab = InboxChatsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView() as RecyclerView
        val channels = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()
        // Up to 300 idle rounds, until the channels adapter has items and the list has laid out a
        // child; child 0 is then bound as the header.
        repeat(300) { if (channels.itemCount == 0 || list.childCount == 0) idle() }
        val header = ViewInboxChatsHeaderBinding.bind(list.getChildAt(0))

        // Clicks the search input first, then sets its text, which starts the debounced search.
        header.searchInput.performClick()
        header.searchInput.editText.setText("dee")
        // Waits until the results hold the request chat; the assertion then requires it to be the
        // only chat listed.
        repeat(300) { if (channels.getDatas().none { it is ChatListItem.ChatChannel && it.channel.id == "req-search" }) idle() }
        assertEquals(listOf("req-search"), channels.getDatas().filterIsInstance<ChatListItem.ChatChannel>().map { it.channel.id })

        // With the message filter checked, the same input yields message items, which are waited
        // for and compared by their text.
        header.cbFilterMessage.isChecked = true
        header.searchInput.editText.setText("picnic")
        repeat(300) { if (channels.getDatas().none { it is ChatListItem.MessageItem }) idle() }
        assertEquals(listOf("picnic on sunday"), channels.getDatas().filterIsInstance<ChatListItem.MessageItem>().map { it.text })
    }
}
