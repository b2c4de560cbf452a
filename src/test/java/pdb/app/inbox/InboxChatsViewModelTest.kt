/*
 * Checks how the inbox's chat screens sort the user's chats by their chatType field and by who
 * created them. Each test signs an account in, builds a chat client and creates channels through
 * it. A test switches to a stranger's connection for any request the user is to receive. The lists
 * are then read either straight from InboxChatsViewModel or from the adapters of the screens.
 * idle() alternates real time with main-looper time, and tests poll it in bounded loops until a
 * list fills. Later tests check the inbox tab's request count, its feeling sheet and its
 * reconnecting after a disconnect.
 */
package pdb.app.inbox

import pdb.app.TestAccounts
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.ChatClient
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.common.UserContext
import pdb.app.repo.user.FeelingStatus
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ChatManager
import unnamed.UserApi

/** The inbox's chat lists: the user's chats go to friends, received requests and sent requests by their kind. */
@RunWith(RobolectricTestRunner::class)
class InboxChatsViewModelTest {

    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the client built for the account just signed in.
     */
    private fun signIn(email: String): ChatClient {
        TestAccounts.signIn(email, logged)
        return runBlocking { ChatManager.initClientDefault() }
    }

    /**
     * Sleeps 30 ms, then runs the main looper's due tasks; ten times, so one call costs about 300
     * ms.
     */
    private fun idle() = repeat(10) {
        Thread.sleep(30)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun chatsAreSplitIntoFriendsRequestsAndSent() {
        val client = signIn("inbox.chats@pdb.test")
        val me = client.getCurrentUser()!!
        // A stranger asks the user to chat.
        client.connectUser(User(id = "stranger-1", name = "Dee"), "stranger-token").execute()
        client.channel("messaging:req-in").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        // Reconnects as the user, so the remaining chats are created by the user.
        client.connectUser(me, "token").execute()
        client.channel("messaging:friend-1").apply {
            watch().execute()
            addMembers(listOf(User(id = "friend-1", name = "Bea"))).execute()
            update(mapOf("chatType" to "friend")).execute()
        }
        // A request chat the user creates with someone else is expected among sent requests, not
        // received ones.
        client.channel("messaging:sent-1").apply {
            watch().execute()
            addMembers(listOf(User(id = "wanted-1", name = "Cal"))).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        // A chat of kind expired is expected in none of the three lists.
        client.channel("messaging:gone-1").apply {
            watch().execute()
            update(mapOf("chatType" to "expired")).execute()
        }

        // The observe methods take a lifecycle owner; a set-up ComponentActivity serves as one.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = InboxChatsViewModel()
        // Each first() suspends until that flow emits once, so all three have produced a value
        // before the lists are read.
        runBlocking {
            model.observeFriends(owner).first()
            model.observeRequests(owner).first()
            model.observeSent(owner).first()
        }
        idle()

        // friendsFlow holds ChatListItem values and needs the cast, while the request and sent
        // lists expose channel directly.
        assertEquals(listOf("friend-1"), model.friendsFlow.value.result!!.map { (it as ChatListItem.ChatChannel).channel.id })
        assertEquals(listOf("req-in"), model.requestsFlow.value.result!!.map { it.channel.id })
        assertEquals(listOf("sent-1"), model.sentFlow.value.result!!.map { it.channel.id })
        // The received request's channel must also be kept in ChatManager.channelCache under its
        // full id.
        assertTrue("messaging:req-in" in ChatManager.channelCache)
    }

    @Test
    fun theSentRequestsScreenListsTheRequestsTheUserSent() {
        val client = signIn("inbox.sender@pdb.test")
        client.channel("messaging:sent-2").apply {
            watch().execute()
            addMembers(listOf(User(id = "wanted-2", name = "Cal"))).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        // As the chat requests tab starts it.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Built from an explicit intent for MySentRequestActivity, as the requests tab would start
        // it.
        val activity = Robolectric.buildActivity(MySentRequestActivity::class.java, Intent(app, MySentRequestActivity::class.java)).setup().get()
        idle()

        val list = activity.findViewById<RecyclerView>(R.id.rvChats)!!
        // The sent rows are in the first adapter of the screen's ConcatAdapter.
        val rows = ((list.adapter as ConcatAdapter).adapters.first() as ChatChannelsAdapter).getDatas()
        assertEquals(listOf("sent-2"), rows.map { (it as ChatListItem.ChatChannel).channel.id })
    }

    @Test
    fun theChatsTabListsTheUsersFriendChats() {
        val client = signIn("inbox.chats.tab@pdb.test")
        client.channel("messaging:friend-tab").apply {
            watch().execute()
            addMembers(listOf(User(id = "friend-tab", name = "Bea"))).execute()
            update(mapOf("chatType" to "friend")).execute()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = InboxChatsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView() as RecyclerView
        val channels = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()
        // Up to 300 idle rounds, so at most about 90 s of sleeping, until the adapter has items.
        repeat(300) { if (channels.itemCount == 0) idle() }

        assertEquals(listOf("friend-tab"), channels.getDatas().map { (it as ChatListItem.ChatChannel).channel.id })
    }

    @Test
    fun theRequestsTabListsTheRequestsTheUserReceived() {
        val client = signIn("inbox.requests.tab@pdb.test")
        val me = client.getCurrentUser()!!
        client.connectUser(User(id = "stranger-tab", name = "Dee"), "stranger-token").execute()
        client.channel("messaging:req-tab").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        client.connectUser(me, "token").execute()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = InboxChatRequestTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView() as RecyclerView
        val channels = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()
        repeat(300) { if (channels.itemCount == 0) idle() }

        // The chat created by the stranger must be the only row in the requests tab.
        assertEquals(listOf("req-tab"), channels.getDatas().map { (it as ChatListItem.ChatChannel).channel.id })
    }

    @Test
    fun theInboxTabShowsTheFriendChatsAndCountsTheRequests() {
        val client = signIn("inbox.v2@pdb.test")
        val me = client.getCurrentUser()!!
        client.connectUser(User(id = "stranger-v2", name = "Dee"), "stranger-token").execute()
        client.channel("messaging:req-v2").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            update(mapOf("chatType" to "request")).execute()
        }
        client.connectUser(me, "token").execute()
        client.channel("messaging:friend-v2").apply {
            watch().execute()
            addMembers(listOf(User(id = "friend-v2", name = "Bea"))).execute()
            update(mapOf("chatType" to "friend")).execute()
        }
        // As HomeActivity adds it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inbox = InboxV2Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        val tabs = inbox.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!
        // Waits for the second tab's label to end in " 1", the count of the one received request.
        repeat(300) { if (tabs.getTabAt(1)?.text?.endsWith(" 1") != true) idle() }
        assertEquals(2, tabs.tabCount)
        assertTrue(tabs.getTabAt(1)!!.text!!.endsWith(" 1"))

        // The chats page is a child fragment of the inbox tab, so it is waited for separately
        // before its list is read.
        repeat(100) { if (inbox.childFragmentManager.fragments.none { it is InboxChatsFragment }) idle() }
        val chats = inbox.childFragmentManager.fragments.filterIsInstance<InboxChatsFragment>().single()
        val list = chats.requireView() as RecyclerView
        val channels = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()
        repeat(300) { if (channels.itemCount == 0) idle() }
        assertEquals(listOf("friend-v2"), channels.getDatas().filterIsInstance<ChatListItem.ChatChannel>().map { it.channel.id })
    }

    @Test
    fun theInboxTabOpensTheFeelingSheetWhenTheUsersStatusWasLeftUnchangedForAWeek() {
        signIn("inbox.feeling@pdb.test")
        runBlocking {
            // Feeling status 1 is set, and the user refreshed, so UserContext holds it before the
            // fragment is added.
            ApiClientProvider.retrofit().create(UserApi::class.java).updateFeeling(UserContext.userId(), FeelingStatus(1))
            UserContext.refreshUser()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, InboxV2Fragment()).commitNow()
        // Polls up to 100 rounds for a fragment under the tag BubbleFeelingSheet, which must be
        // that sheet's type.
        repeat(100) { if (activity.supportFragmentManager.findFragmentByTag("BubbleFeelingSheet") == null) idle() }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BubbleFeelingSheet") is BubbleFeelingSheet)
    }

    @Test
    fun theInboxTabReconnectsTheChatWhenItGoesOffline() {
        val client = signIn("inbox.offline@pdb.test")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, InboxV2Fragment()).commitNow()
        idle()
        // With the tab running, the client is disconnected; the tab must connect it again for the
        // same user.
        client.disconnect(false).execute()
        // Polls while the client has no current user, up to 100 rounds.
        repeat(100) { if (client.getCurrentUser() == null) idle() }
        assertEquals(UserContext.userId(), client.getCurrentUser()?.id)
        // Reconnecting must end in the Connected state, not just restore the user.
        assertEquals(ConnectionState.Connected, client.clientState.connectionState.value)
    }
}
