package pdb.app.chat.instant

import pdb.app.TestAccounts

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
        InstantChatService.reset(false)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun idle() = repeat(10) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    private fun currentChats() = runBlocking {
        ApiClientProvider.client().create(InstantChatApiService::class.java).getChatList().data?.chats.orEmpty()
    }

    @Test
    fun aWaitingUserIsMatchedWithTheNextAndCancellingEndsBothSides() {
        val first = signIn("instant.first@pdb.test")
        val waiting = InstantChatWaitingViewModel()
        waiting.startChat()
        idle()
        assertEquals(LoadState.SUCCESS, waiting.uiState.value.connectState)
        assertEquals(InstantChatService.State.WAITING, InstantChatService.state.value)
        assertEquals(false, InstantChatService.waitingData!!.accepted)

        InstantChatService.reset(false)
        val second = signIn("instant.second@pdb.test")
        val matched = InstantChatWaitingViewModel()
        matched.startChat()
        idle()
        assertEquals(LoadState.RESET, matched.uiState.value.connectState)
        assertEquals(InstantChatService.State.MATCHED, InstantChatService.state.value)
        val info = InstantChatService.chatInfo!!
        assertEquals(first, info.targetUser.id)
        // Their chat, as the chat screen opens it, holds both of them, as an instant chat.
        val channel = io.getstream.chat.android.client.ChatClient.instance().findChannel(info.toChatIntentData().channelKey)!!
        assertEquals(setOf(first, second), channel.members.map { it.user.id }.toSet())
        assertEquals("instant", channel.extraData["chatType"])

        // The matched user is in the history, and can be written to from there.
        val history = WonderChatHistoryViewModel()
        history.loadHistory()
        idle()
        assertEquals(LoadState.SUCCESS, history.uiState.value.historyLoad)
        assertEquals(listOf(first), history.uiState.value.histories.map { it.user.id })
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
        assertEquals(emptyList<Any>(), currentChats())
        signIn("instant.first@pdb.test")
        assertEquals(emptyList<Any>(), currentChats())
        assertNull(InstantChatService.chatInfo)
    }

    @Test
    fun theWaitingScreenOpensFromTheRouterAndStartsWaiting() {
        signIn("instant.screen@pdb.test")
        Router.toWonderChat()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(InstantChatWaitingActivity::class.java, intent).setup().get()
        idle()
        val screen = activity.supportFragmentManager.fragments.single() as InstantChatWaitingFragment
        assertTrue(screen.isResumed)
        assertEquals(InstantChatService.State.WAITING, InstantChatService.state.value)
        assertEquals(LoadState.SUCCESS, screen.viewModel.uiState.value.connectState)
        screen.viewModel.cancelChat()
        idle()
        assertTrue(activity.isFinishing)
    }
}
