/*
 * Runs the instant chat flow against the test server. InstantChatWaitingViewModel starts a chat
 * for one account, which waits, and a second account's start matches it with the first.
 * InstantChatService is a singleton holding state, waitingData and chatInfo, so it is reset before
 * the second user starts. The channel found through ChatClient must list both users and carry the
 * "instant" chat type. Later checks cover replying from the history model, cancelling for both
 * sides, the waiting screen opened through Router.toWonderChat, and a chat opened from the chats
 * tab menu where a typed message is sent.
 */
package pdb.app.chat.instant

import pdb.app.TestAccounts
import android.content.Intent
import pdb.app.ComposeDispatch
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import pdb.app.inbox.chats.tapChatsMenuItem
import pdb.app.tap
import pdb.app.waitFor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.InstantChatApiService
import unnamed.LoadState

/** The instant chat waiting screen's model against the server stand-in: one user waits, the next is matched with them. */
@RunWith(RobolectricTestRunner::class)
class InstantChatWaitingViewModelTest {

    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        // Each test starts with no chat held by the service.
        InstantChatService.reset(false)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Ten rounds of a 50 ms sleep followed by a main-looper drain, about half a second, give
     * replies from other threads time to arrive and their main-thread work time to run.
     */
    private fun idle() = repeat(10) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    private fun currentChats() = runBlocking {
        // A reply without data counts as an empty list.
        ApiClientProvider.client().create(InstantChatApiService::class.java).getChatList().data?.chats.orEmpty()
    }

    @Test
    fun aWaitingUserIsMatchedWithTheNextAndCancellingEndsBothSides() {
        val first = signIn("instant.first@pdb.test")
        val waiting = InstantChatWaitingViewModel()
        // The first user has no one to meet yet, so the service ends up WAITING with a chat not
        // yet accepted.
        waiting.startChat()
        idle()
        assertEquals(LoadState.SUCCESS, waiting.uiState.value.connectState)
        assertEquals(InstantChatService.State.WAITING, InstantChatService.state.value)
        assertEquals(false, InstantChatService.waitingData!!.accepted)

        // The reset clears the first user's waiting chat from the service before the second user
        // starts.
        InstantChatService.reset(false)
        val second = signIn("instant.second@pdb.test")
        val matched = InstantChatWaitingViewModel()
        matched.startChat()
        idle()
        // On the matched side, connectState ends at RESET, while the service reads MATCHED and
        // chatInfo names the waiting user.
        assertEquals(LoadState.RESET, matched.uiState.value.connectState)
        assertEquals(InstantChatService.State.MATCHED, InstantChatService.state.value)
        val info = InstantChatService.chatInfo!!
        assertEquals(first, info.targetUser.id)
        // Their chat, as the chat screen opens it, holds both of them, as an instant chat.
        val channel = io.getstream.chat.android.client.ChatClient.instance().findChannel(info.toChatIntentData().channelKey)!!
        // Members are compared as sets, so their order does not matter.
        assertEquals(setOf(first, second), channel.members.map { it.user.id }.toSet())
        assertEquals("instant", channel.extraData["chatType"])

        // The matched user is in the history, and can be written to from there.
        val history = WonderChatHistoryViewModel()
        history.loadHistory()
        idle()
        assertEquals(LoadState.SUCCESS, history.uiState.value.historyLoad)
        assertEquals(listOf(first), history.uiState.value.histories.map { it.user.id })
        // Selecting the matched user and sending must end with SUCCESS, that user in repliedIds,
        // and the selection cleared.
        history.selectUser(history.uiState.value.histories.single().user)
        history.sendMessage("hello again")
        idle()
        assertEquals(LoadState.SUCCESS, history.uiState.value.replyState)
        assertEquals(setOf(first), history.uiState.value.repliedIds)
        assertNull(history.uiState.value.selectedUser)

        // Cancelling ends the chat for both users: neither has a current instant chat any more.
        matched.cancelChat()
        idle()
        assertEquals(LoadState.RESET, matched.uiState.value.connectState)
        // The second account, still signed in, has no chat left; signing back in as the first
        // checks their side.
        assertEquals(emptyList<Any>(), currentChats())
        signIn("instant.first@pdb.test")
        assertEquals(emptyList<Any>(), currentChats())
        assertNull(InstantChatService.chatInfo)
    }

    @Test
    fun theWaitingScreenOpensFromTheRouterAndStartsWaiting() {
        signIn("instant.screen@pdb.test")
        // Robolectric records the started intent instead of launching it, so the test takes it
        // from nextStartedActivity and builds the activity itself.
        Router.toWonderChat()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(InstantChatWaitingActivity::class.java, intent).setup().get()
        idle()
        val screen = activity.supportFragmentManager.fragments.single() as InstantChatWaitingFragment
        assertTrue(screen.isResumed)
        assertEquals(InstantChatService.State.WAITING, InstantChatService.state.value)
        assertEquals(LoadState.SUCCESS, screen.viewModel.uiState.value.connectState)
        // Cancelling on the waiting screen must close its activity.
        screen.viewModel.cancelChat()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInstantChatStartedFromTheChatsMenuMatchesTheWaitingUserAndAMessageIsSentInIt() {
        val stamp = System.nanoTime()
        // Of this file's tests, only this one resumes ComposeDispatch, and only this one opens the
        // chat screen.
        ComposeDispatch.resume()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // One user waits; the other starts an instant chat from the chats tab's menu.
        val first = signIn("instant.menu.first.$stamp@pdb.test")
        InstantChatWaitingViewModel().startChat()
        idle()
        // As above, the waiting user's chat is cleared from the service before the second account
        // starts.
        InstantChatService.reset(false)
        signIn("instant.menu.second.$stamp@pdb.test")
        tapChatsMenuItem(pdb.app.inbox.R.id.chat_tab_menu_wonder)

        // The waiting screen matches them, and their chat opens; a message typed and sent there is in it.
        Robolectric.buildActivity(InstantChatWaitingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var chat: Intent? = null
        assertTrue(waitFor(clock = true) {
            // generateSequence takes started intents until none are left, skipping and using up
            // any that do not target ChatActivity.
            chat = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ChatActivity::class.java.name }
            chat != null
        })
        val activity = Robolectric.buildActivity(ChatActivity::class.java, chat).setup().get()
        var fragment: ChatFragment? = null
        assertTrue(waitFor(clock = true) {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            fragment?.viewModel?.channelState?.value != null
        })
        // The channel id comes from the channel the chat screen loaded, not from the service.
        val cid = fragment!!.viewModel.channelState.value!!.cid
        val channel = io.getstream.chat.android.client.ChatClient.instance().findChannel(cid)!!
        assertEquals("instant", channel.extraData["chatType"])
        assertTrue(first in channel.members.map { it.user.id })
        val input = fragment!!.binding.chatInputPanel.binding
        input.etChatInput.setText("hi from the wonder chat")
        // The send icon is tapped only once it is shown and has a width.
        assertTrue(waitFor(clock = true) { input.ivSend.isShown && input.ivSend.width > 0 })
        tap(input.ivSend)
        // The check passes once the client's copy of the channel holds a message with the typed
        // text.
        assertTrue(waitFor { io.getstream.chat.android.client.ChatClient.instance().findChannel(cid)?.messages.orEmpty().any { it.text == "hi from the wonder chat" } })
    }
}
