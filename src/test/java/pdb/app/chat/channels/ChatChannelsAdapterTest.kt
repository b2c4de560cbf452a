/*
 * Puts ChatChannelsAdapter into a RecyclerView in a Robolectric activity and feeds it rows built
 * by ChatListItem.create from the chat client's channel. chatWithList prepares that channel on the
 * test server first: it signs in, opens the default client, adds the friend and sends one message.
 * Each test then submits a list, pumps the looper and reads the first row through its view
 * binding. A second submit of the same channel checks that the one row is updated in place.
 */
package pdb.app.chat.channels

import pdb.app.TestAccounts
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChannelClient
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.chat.databinding.ItemChatMessageChannelBinding
import unnamed.AppContext
import unnamed.ChatManager

/** The chat list's rows: a chat from the chat client shows its other member and last message, and follows a new message. */
@RunWith(RobolectricTestRunner::class)
class ChatChannelsAdapterTest {

    /**
     * Shared by startServer and every signIn call in this class.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Ten rounds of a 30 ms pause followed by a main looper pass, so a submitted list is bound and
     * laid out before rows are read.
     */
    private fun idle() = repeat(10) {
        Thread.sleep(30)
        ShadowLooper.idleMainLooper()
    }

    /** A chat with [friend] holding [text], after [email] signs in, and a list shown with the adapter. */
    private fun chatWithList(email: String, id: String, friend: User, text: String): Pair<ChannelClient, RecyclerView> {
        signIn(email)
        // initClientDefault suspends, so runBlocking waits for the client before the channel
        // calls.
        val client = runBlocking { ChatManager.initClientDefault() }
        val chat = client.channel("messaging:$id")
        // Each call is run synchronously with execute(). The channel is watched before members are
        // added and the message is sent.
        chat.watch().execute()
        chat.addMembers(listOf(friend)).execute()
        chat.sendMessage(Message(text = text)).execute()

        // The list needs an activity that has been set up, so it can attach and lay out its rows.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ChatChannelsAdapter()
        }
        activity.setContentView(list)
        return chat to list
    }

    @Test
    fun aRowShowsTheChatAndFollowsItsLastMessage() {
        val (chat, list) = chatWithList("rows.user@pdb.test", "rows-1", User(id = "friend-1", name = "Bea"), "first")
        val adapter = list.adapter as ChatChannelsAdapter
        // A function rather than a value, so the binding is taken from whatever view is first
        // after each submit.
        val row = { ItemChatMessageChannelBinding.bind(list.getChildAt(0)) }

        // Built from the client's channel after the send, so the row's last message is "first" and
        // its name comes from the friend.
        adapter.submitDataList(listOf(ChatListItem.create(ChatClient.instance().findChannel("messaging:rows-1")!!)))
        idle()
        assertEquals("Bea", row().tvName.textView.text.toString())
        assertEquals("first", row().tvMessageContent.text.toString())

        chat.sendMessage(Message(text = "second")).execute()
        // A fresh item from the same channel after a second send: the list must still have a
        // single row, now showing "second".
        adapter.submitDataList(listOf(ChatListItem.create(ChatClient.instance().findChannel("messaging:rows-1")!!)))
        idle()
        assertEquals(1, list.childCount)
        assertEquals("second", row().tvMessageContent.text.toString())
    }

    @Test
    fun aRowsBadgeFollowsItsUnreadCount() {
        val list = chatWithList("rows.unread@pdb.test", "rows-unread", User(id = "friend-2", name = "Cy"), "hello").second
        val adapter = list.adapter as ChatChannelsAdapter
        val channel = ChatClient.instance().findChannel("messaging:rows-unread")!!
        adapter.submitDataList(listOf(ChatListItem.create(channel)))
        idle()
        // Only the unread count changes: the row's badge shows the new count.
        adapter.submitDataList(listOf(ChatListItem.create(channel.copy(unreadCount = 3))))
        idle()
        assertEquals("3", ItemChatMessageChannelBinding.bind(list.getChildAt(0)).tvBadge.text.toString())
    }
}
