/*
 * Follows one chat request between two fresh users across screens, against a local test server. hi
 * opens a user's profile, taps its chat button and builds the ChatActivity that the tap starts;
 * send types and taps send. Each activity is kept in opened and torn down by closeAll between
 * steps and after each test, so each step starts on a fresh screen. The test tracks A's two
 * messages, A's sent list, B's requests row and list, then B's accept and answer.
 */
package pdb.app.chat

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.chat.channels.ChatChannelsAdapter
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.MessageRequestsFragment
import pdb.app.inbox.InboxChatsFragment
import pdb.app.inbox.MySentRequestActivity
import pdb.app.inbox.MySentRequestFragment
import pdb.app.user.UserProfileActivity
import pdb.app.user.UserProfileFragment
import pdb.app.tap
import pdb.app.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.ChatType

/** Two users who aren't friends: a chat one opens from the other's page is a request until the other accepts it. */
@RunWith(RobolectricTestRunner::class)
class ChatRequestTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    /**
     * Controllers of the activities still open.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    @After
    fun close() = closeAll()

    private fun closeAll() {
        // Each is paused, stopped and destroyed in that order, then the list is emptied so nothing
        // is closed twice.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    /** The user page of [userId], whose "Hi" opens the chat with them: the chat screen, once its channel is open. */
    private fun hi(userId: String): ChatFragment {
        // The page's blurs ask for a frame on every frame: frames wait while it is open, and it closes once the chat starts.
        ShadowChoreographer.setPaused(true)
        Router.toUser(userId)
        // The page is built from the intent that Router.toUser just started; single fails unless
        // it holds exactly one fragment.
        val pageActivity = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = pageActivity.get().supportFragmentManager.fragments.single() as UserProfileFragment
        // Waits, advancing the clock, for the page's user to load.
        assertTrue(waitFor(clock = true) { page.viewModel.currentUserFlow.value.value != null })
        // The page's chat button, once laid out on screen, opens the chat by finger.
        fun chatButton() = composeRoots(pageActivity.get().window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { SemanticsActions.OnClick in it.config && "common chat" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The button must have non-empty bounds in the window before the tap, which is aimed at it
        // through the decor view.
        assertTrue(waitFor(clock = true) { chatButton()?.boundsInWindow?.isEmpty == false })
        tap(pageActivity.get().window.decorView, chatButton()!!)
        var started: android.content.Intent? = null
        // Each check takes the next started activity, passing over others, until one is
        // ChatActivity; that intent is kept.
        assertTrue(waitFor(clock = true) { started = shadowOf(app).nextStartedActivity; started?.component?.className == ChatActivity::class.java.name })
        // The page is closed and frames resumed before the chat activity is built.
        pageActivity.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
        // Tracked in opened, so closeAll tears it down.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, started).also { opened += it }.setup().get()
        var chat: ChatFragment? = null
        assertTrue(waitFor(clock = true) {
            chat = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            chat?.viewModel?.channelState?.value != null
        })
        return chat!!
    }

    /**
     * The list's adapter is a ConcatAdapter, and the single ChatChannelsAdapter inside it holds
     * the rows.
     */
    private fun rows(list: RecyclerView) = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ChatChannelsAdapter>().single()

    private fun send(chat: ChatFragment, text: String) {
        val input = chat.binding.chatInputPanel.binding
        input.etChatInput.setText(text)
        // The send button must be shown and laid out before it is tapped.
        waitFor(clock = true) { input.ivSend.isShown && input.ivSend.width > 0 }
        tap(input.ivSend)
    }

    @Test
    fun twoMessagesToANonFriendArriveAsARequestThatTheyAcceptAndAnswer() {
        val stamp = System.nanoTime()
        // B signs in first and A last, so A is the session user when saying hi.
        val b = TestAccounts.signIn("request.b.$stamp@pdb.test", logged)
        val a = TestAccounts.signIn("request.a.$stamp@pdb.test", logged)

        // A says hi from B's page: two messages, and a blank one by mistake, which sends nothing.
        val chatA = hi(b)
        val cid = chatA.viewModel.channelState.value!!.cid
        fun messages() = ChatClient.instance().findChannel(cid)?.messages.orEmpty()
        send(chatA, "hello B")
        // A blank one by mistake: no send button shows for it.
        chatA.binding.chatInputPanel.binding.etChatInput.setText("   ")
        // Three spaces leave the send button hidden.
        assertEquals(false, chatA.binding.chatInputPanel.binding.ivSend.isShown)
        send(chatA, "are you there?")
        assertTrue(waitFor { messages().size == 2 })
        assertEquals(listOf("hello B", "are you there?"), messages().map { it.text })
        // For A, the sender, the chat becomes a REQUEST, with no accept bar.
        assertTrue(waitFor { chatA.viewModel.chatType.value == ChatType.REQUEST })
        assertEquals(false, chatA.viewModel.showAcceptBar.value)
        closeAll()

        // A's sent requests list it, under B's name.
        val sent = Robolectric.buildActivity(MySentRequestActivity::class.java).also { opened += it }.setup().get()
        assertTrue(waitFor { sent.supportFragmentManager.fragments.any { it is MySentRequestFragment } })
        val sentModel = sent.supportFragmentManager.fragments.filterIsInstance<MySentRequestFragment>().single().viewModel
        // A's entry is matched by cid and named "request.b.<stamp>", the part of B's sign-in
        // address before the @.
        assertTrue(waitFor(clock = true) { sentModel.sentFlow.value.value.orEmpty().any { it.channel.cid == cid && it.name == "request.b.$stamp" } })
        closeAll()

        // B's chats: their requests row counts A's two unread messages, and opens B's requests, where A's is, under A's name.
        TestAccounts.signIn("request.b.$stamp@pdb.test", logged)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).also { opened += it }.setup().get()
        val chats = InboxChatsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, chats).commitNow()
        val list = chats.requireView() as RecyclerView
        // ChatRequest(2) is the requests row with a count of 2, from A's two unread messages; the
        // wait lasts up to 90 seconds.
        assertTrue(waitFor(seconds = 90) { rows(list).getDatas().contains(ChatListItem.ChatRequest(2)) })
        // The row's place in the list is one past its index in the channels adapter.
        val position = rows(list).getDatas().indexOf(ChatListItem.ChatRequest(2)) + 1
        list.scrollToPosition(position)
        // The row must be shown with a height before it is tapped.
        assertTrue(waitFor(clock = true) { list.findViewHolderForAdapterPosition(position)?.itemView?.let { it.isShown && it.height > 0 } == true })
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        assertTrue(waitFor { home.supportFragmentManager.fragments.any { it is MessageRequestsFragment } })
        val requests = home.supportFragmentManager.fragments.filterIsInstance<MessageRequestsFragment>().single()
        val requestRows = rows(requests.requireView().findViewById(R.id.rvRequests)!!)
        fun request() = requestRows.getDatas().filterIsInstance<ChatListItem.ChatChannel>().firstOrNull { it.channel.cid == cid }
        assertTrue(waitFor(seconds = 90) { request() != null })
        // The request carries A's name as "request.a.<stamp>" and both unread messages.
        assertEquals("request.a.$stamp", request()!!.name)
        assertEquals(2, request()!!.unreadCount)
        closeAll()

        // B opens the chat (from A's page): A's messages, and the accept bar; B accepts and answers.
        val chatB = hi(a)
        assertTrue(waitFor(clock = true) { chatB.acceptRequestBinding?.btnAccept?.let { it.isShown && it.width > 0 } == true })
        // B sees both of A's messages, in the order they were sent.
        assertEquals(listOf("hello B", "are you there?"), chatB.viewModel.messageListState.value.map { it.text })
        tap(chatB.acceptRequestBinding!!.btnAccept)
        // Accepting writes "friend" as chatType into the channel's extra data; the input panel
        // then shows again.
        assertTrue(waitFor(clock = true) { ChatClient.instance().findChannel(cid)?.extraData?.get("chatType") == "friend" })
        assertTrue(waitFor(clock = true) { chatB.binding.chatInputPanel.visibility == View.VISIBLE })
        send(chatB, "hi A, welcome")
        assertTrue(waitFor { messages().size == 3 })
        // The third message is B's answer.
        assertEquals(b, messages().last().user.id)
        assertEquals(ChatType.FRIEND, chatB.viewModel.chatType.value)
    }
}
