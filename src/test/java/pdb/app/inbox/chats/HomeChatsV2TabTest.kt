package pdb.app.inbox.chats

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import pdb.app.TestAccounts
import pdb.app.tap
import pdb.app.touch
import io.getstream.chat.android.models.User
import java.util.logging.Level
import java.util.logging.Logger

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import pdb.app.im.api.IMAPI
import pdb.app.repo.user.UserId
import unnamed.ApiClientProvider
import unnamed.UserApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.chat.channels.ChatListItem
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.inbox.social.ChannelListModAction
import unnamed.AppContext
import unnamed.AdFallbackEvent
import unnamed.ChatManager
import unnamed.EventBus
import unnamed.Prefs
import pdb.app.waitFor

/** The chats tab, as HomeActivity adds it: it shows its chats page and lists the user's chats. */
@RunWith(RobolectricTestRunner::class)
class HomeChatsV2TabTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<AppCompatActivity>>()

    /** The tab's collectors outlive a test unless its activity goes, and would take the next test's events too. */
    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun open(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }.get()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): ChatClient {
        TestAccounts.signIn(email, logged)
        return runBlocking { ChatManager.initClientDefault() }
    }

    /**
     * Signs [friend] and [email] in, each follows the other, and [email]'s user opens their chat as
     * the user page's "Hi" does (the server makes it on the chat service); the friend's id.
     */
    private fun signInWithFriend(email: String, friend: String): String {
        val friendId = TestAccounts.signIn(friend, logged)
        val me = TestAccounts.signIn(email, logged)
        val users = { ApiClientProvider.retrofit().create(UserApi::class.java) }
        runBlocking { users().followUser(me, UserId(friendId)) }
        TestAccounts.signIn(friend, logged)
        runBlocking { users().followUser(friendId, UserId(me)) }
        signIn(email)
        runBlocking { ApiClientProvider.retrofit().create(IMAPI::class.java).getChatInfo(friendId) }
        return friendId
    }

    private fun nodes(view: View, merged: Boolean): List<SemanticsNode> =
        composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = merged).orEmpty()

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun theChatsTabListsTheUsersChats() {
        signInWithFriend("chats.v2.tab@pdb.test", "Bea@pdb.test")
        // The server's log names each call's answer.
        Logger.getLogger("pdb.server").level = Level.FINE
        val activity = open()
        val tab = HomeChatsV2Tab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The chats page: the header and the friends / requests bar, over the user's chats.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(activity.window.decorView, true).any { "chats sub tab requests" in it.texts() } })
        assertTrue(waitFor(seconds = 90, clock = true) { tab.friendsList.value?.channelItems.orEmpty().any { (it as? ChatListItem.ChatChannel)?.name == "Bea" } })
        // The chat list below the bar loads its first page as it shows, and holds the chat.
        assertTrue(waitFor(seconds = 90, clock = true) { tab.chatsList.value?.channelItems.orEmpty().any { (it as? ChatListItem.ChatChannel)?.name == "Bea" } })
        // Its row, labelled with the other user's name.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(activity.window.decorView, true).any { "Bea" in it.texts() } })
        // Every call the tab made was answered.
        Logger.getLogger("pdb.server").level = null
        assertEquals(emptyList<String>(), synchronized(logged) { logged.filter { " -> " in it && !it.endsWith(" -> 200") } })
        assertTrue(synchronized(logged) { "GET /api/v2/summary/bubbles -> 200" in logged })
    }

    @Test
    fun twoRequestsReceivedCountOnTheInboxButtonTheRequestsTabAndTheReceivedCounter() {
        val stamp = System.nanoTime()
        val me = TestAccounts.signIn("chats.v2.received.$stamp@pdb.test", logged)
        // Two users each write to the user from the user's page: two requests.
        for (sender in listOf("ann", "bo")) {
            TestAccounts.signIn("chats.v2.$sender.$stamp@pdb.test", logged)
            val cid = runBlocking { ApiClientProvider.retrofit().create(IMAPI::class.java).getChatInfo(me).data!!.cid()!! }
            runBlocking { ChatManager.initClientDefault() }.channel(cid).sendMessage(Message(text = "hi")).execute()
        }
        signIn("chats.v2.received.$stamp@pdb.test")
        val activity = open()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeChatsV2Tab()).commitNow()
        val root = activity.window.decorView
        // The inbox button's badge and the requests tab's count 2.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(root, true).count { "2" in it.texts() } == 2 })
        // The requests tab, tapped, opens the requests page, whose received counter reads 2.
        tap(root, nodes(root, true).first { "chats sub tab requests" in it.texts() })
        fun received() = nodes(root, false).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "count-received" }
        assertTrue(waitFor(seconds = 90, clock = true) { received()?.children?.firstOrNull()?.texts() == listOf("2") })
    }

    @Test
    fun aChatRowTakesThePictureTheServerHoldsForTheOtherUser() {
        val otherId = signInWithFriend("chats.v2.extra@pdb.test", "Eve@pdb.test")
        val activity = open()
        val tab = HomeChatsV2Tab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        assertTrue(waitFor(seconds = 90, clock = true) {
            tab.chatsList.value?.channelItems.orEmpty().any {
                (it as? ChatListItem.ChatChannel)?.takeIf { it.name == "Eve" }?.avatar?.endsWith("/avatars/$otherId.png") == true
            }
        })
    }

    @Test
    fun theAdFallbackTimeoutRevealsTheChatItWasShownFor() {
        signIn("chats.v2.reveal@pdb.test")
        val activity = open()
        val tab = HomeChatsV2Tab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(activity.window.decorView, true).any { "chats sub tab requests" in it.texts() } })

        // As the ad loading dialog posts it when the rewarded ad doesn't come in time.
        EventBus.post(AdFallbackEvent("messaging:req-reveal"))
        assertTrue(waitFor(seconds = 90, clock = true) { tab.revealedChannelCid.value == "messaging:req-reveal" })
        // The first reveal of the day starts the day's count at one.
        assertEquals(1, Prefs.getInt(UserContext.userKey("revealChatAdDayCount")))
    }

    @Test
    fun longPressingAChatOpensItsModMenuWhoseMuteMutesTheChat() {
        val friend = signInWithFriend("chats.v2.mod@pdb.test", "Mo@pdb.test")
        val client = ChatClient.instance()
        val cid = "messaging:dm-" + listOf(friend, UserContext.currentUserId()).sorted().joinToString("-")
        val activity = open()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeChatsV2Tab()).commitNow()
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(activity.window.decorView, true).any { "Mo" in it.texts() && SemanticsActions.OnLongClick in it.config } })
        nodes(activity.window.decorView, true).first { "Mo" in it.texts() && SemanticsActions.OnLongClick in it.config }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
        assertTrue(waitFor(seconds = 90, clock = true) { activity.supportFragmentManager.findFragmentByTag("ChannelListModAction")?.view != null })
        val menu = activity.supportFragmentManager.findFragmentByTag("ChannelListModAction") as ChannelListModAction
        // The menu redraws the row and offers to mute it (it isn't muted yet) or delete it.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(menu.requireView(), true).any { "chat channel mute" in it.texts() } })
        nodes(menu.requireView(), true).first { "chat channel mute" in it.texts() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(waitFor(seconds = 90, clock = true) { client.channelMutes.value.any { it.channel?.cid == cid } })
        assertTrue(waitFor(seconds = 90, clock = true) { activity.supportFragmentManager.findFragmentByTag("ChannelListModAction") == null })
    }

    @Test
    fun theChatsHeaderOpensTheChatsMenuWhoseContactsOpenTheFollowList() {
        signIn("chats.v2.menu@pdb.test")
        val activity = open()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeChatsV2Tab()).commitNow()
        // The header's title, once the window has laid it out, opens the menu by finger.
        fun title() = nodes(activity.window.decorView, true).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "header-title" }
        assertTrue(waitFor(seconds = 90, clock = true) { title()?.boundsInWindow?.isEmpty == false })
        tap(activity.window.decorView, title()!!)
        val item = shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(pdb.app.inbox.R.id.chat_tab_menu_following)!!
        assertTrue(waitFor(clock = true) { item.isShown && item.width > 0 })
        tap(item)
        assertEquals("pdb.app.user.relationship.UserFollowListActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun draggingTheChatsToTheirEndLoadsTheNextPage() {
        val stamp = System.nanoTime()
        val client = signIn("chats.v2.pages.$stamp@pdb.test")
        // More chats than the pages the list loads as it opens.
        repeat(25) { i ->
            client.channel("messaging:pages-$stamp-$i").apply {
                watch().execute()
                addMembers(listOf(User(id = "pal-$stamp-$i", name = "Pal $i"))).execute()
            }
        }
        val activity = open()
        val tab = HomeChatsV2Tab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        fun chats() = tab.chatsList.value?.channelItems.orEmpty().count { it is ChatListItem.ChatChannel }
        assertTrue(waitFor(seconds = 90, clock = true) { chats() >= 10 })
        // The user drags the list up to its end, again as it grows: the later pages come in.
        val root = activity.window.decorView
        assertTrue(waitFor(seconds = 30, clock = true) {
            touch(root, root.width / 2f, root.height * 0.8f, -root.height * 0.6f)
            chats() > 20
        })
    }
}
