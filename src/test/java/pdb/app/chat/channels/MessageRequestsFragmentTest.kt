/*
 * Sets up a request chat on the test server from a second user, then shows InboxChatsFragment and
 * follows its requests row into MessageRequestsFragment. The chat is made while connected as
 * "asker-1", and the client reconnects as the signed-in user before the inbox loads. That way the
 * chat arrives from someone else. Both lists are reached through the ChatChannelsAdapter inside
 * their RecyclerView's ConcatAdapter and polled until they have rows.
 */
package pdb.app.chat.channels

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.inbox.InboxChatsFragment
import unnamed.AppContext
import unnamed.ChatManager
import pdb.app.TestAccounts

/** A chat request another user sent: the inbox's chats list counts it in its requests row, which opens the message requests listing it. */
@RunWith(RobolectricTestRunner::class)
class MessageRequestsFragmentTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun idle() = repeat(10) {
        Thread.sleep(30)
        ShadowLooper.idleMainLooper()
    }

    /**
     * single() throws unless the ConcatAdapter holds exactly one ChatChannelsAdapter among its
     * parts.
     */
    private fun channelRows(list: RecyclerView) =
        (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()

    @Test
    fun aRequestFromAnotherUserShowsInTheMessageRequests() {
        val email = "requests.in@pdb.test"
        TestAccounts.signIn(email, logged)
        val client = runBlocking { ChatManager.initClientDefault() }
        // Kept so the client can connect back as the signed-in user after acting as the asker.
        val me = client.getCurrentUser()!!
        client.connectUser(User(id = "asker-1", name = "Ash"), "asker-token").execute()
        client.channel("messaging:asked-1").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            // Marks the chat with chatType "request", which is what the requests row is expected
            // to count.
            update(mapOf("chatType" to "request")).execute()
        }
        client.connectUser(me, "token").execute()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chats = InboxChatsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chats).commitNow()
        val chatRows = channelRows(chats.requireView() as RecyclerView)
        // Up to 300 rounds of idle(), about 300 ms each, skipped once rows appear. The chats list
        // must then hold only the requests row, built with 0.
        repeat(300) { if (chatRows.itemCount == 0) idle() }
        assertEquals(listOf(ChatListItem.ChatRequest(0)), chatRows.getDatas())

        val list = chats.requireView() as RecyclerView
        // The search header above fills the screen; the row comes into view below it.
        list.scrollToPosition(1)
        // Robolectric gives the list no size on its own. An exact 1080 by 1920 measure and layout
        // bring the row at position 1 into a view holder so it can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The click must leave exactly one MessageRequestsFragment in the activity's fragment
        // manager.
        val requests = activity.supportFragmentManager.fragments.filterIsInstance<MessageRequestsFragment>().single()
        val requestRows = channelRows(requests.requireView().findViewById<RecyclerView>(pdb.app.chat.R.id.rvRequests)!!)
        repeat(300) { if (requestRows.itemCount == 0) idle() }
        // Each request row is a ChatChannel whose createdBy is the asker, because the chat was
        // made while connected as them.
        assertEquals(listOf("asker-1"), requestRows.getDatas().map { (it as ChatListItem.ChatChannel).channel.createdBy.id })
    }
}
