/*
 * Drives the chat screen's view model against the test account server under Robolectric. Each test
 * signs in, opens a chat with openChat, then sends texts, replies, a GIF or reactions. It checks
 * both the model's flows and the channel the chat client itself holds. Results are posted to the
 * main looper and run only when it is pumped, so each read follows idle() or waitFor. setUp
 * initialises AppContext and starts the server before each test.
 */
package pdb.app.chat

import pdb.app.TestAccounts
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Reaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.common.giphy.GiphyImage
import pdb.app.common.giphy.GiphyItem
import pdb.app.common.giphy.GiphyRenditions
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUser
import unnamed.AppContext
import unnamed.ChatType
import unnamed.LoadState
import pdb.app.waitFor

/** The chat screen's model: a chat opened on the chat client, a message sent to it and read back. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    /**
     * Shared by startServer and every signIn call, so the server and all sign-ins in a test write
     * to one list.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Five rounds of a 50 ms pause followed by a main looper pass, about a quarter second in all.
     * This gives background work time to post to the main looper, then runs what was posted,
     * before the asserts read state.
     */
    private fun idle() {
        repeat(5) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aMessageSentInTheChatIsReadBackFromTheChannel() {
        // Signing in sets the current user in UserContext; the stored message's author is later
        // checked against it.
        signIn("chat.user@pdb.test")
        val model = ChatViewModel()
        // A chat opened with no target user and no request flag is expected to come up as a
        // friends chat, its cid joined from type and id as "messaging:vm-test".
        model.openChat(ChatIntentData(null, "messaging", "vm-test", null))
        idle()
        assertEquals(ChatType.FRIEND, model.chatType.value)
        assertEquals(LoadState.SUCCESS, model.chatUiFlow.value.loadState)
        assertEquals("messaging:vm-test", model.channelState.value?.cid)

        // The first text has spaces around it that the stored message must not keep. The second is
        // all blanks and must send nothing, so exactly one message is stored.
        model.sendText("  hello there ")
        model.sendText("   ")
        idle()
        // Read straight from the client instance, so the check covers what reached the chat client
        // and not only the model's own list.
        val stored = ChatClient.instance().findChannel("messaging:vm-test")!!.messages
        assertEquals(listOf("hello there"), stored.map { it.text })
        assertEquals(UserContext.currentUserId(), stored.single().user.id)
        assertEquals(listOf("hello there"), model.messageListState.value.map { it.text })

        // A reply names the message it answers, and the reply is cleared once sent.
        model.replyMessage = stored.single()
        model.sendText("and a reply")
        idle()
        assertNull(model.replyMessage)
        assertEquals(stored.single().id, model.messageListState.value.last().replyMessageId)

        // A GIF sent as a reply clears the reply too, so the next text answers nothing.
        model.replyMessage = stored.single()
        // Only the rendition's URL and a few numbers are filled in. The GIF goes out while a reply
        // is set, and the text sent right after it must carry no replyMessageId.
        model.sendGif(GiphyItem(GiphyRenditions(null, null, GiphyImage(1, null, null, null, "https://giphy.test/a.gif", null, null, 1))))
        model.sendText("after the gif")
        idle()
        assertNull(model.messageListState.value.last().replyMessageId)
    }

    @Test
    fun aReactionIsKeptOnTheMessageUntilTakenBackAndAnAcceptedRequestMakesAFriendsChat() {
        // Two sign-ins: the first account's id becomes the requester, and the second account is
        // the one the model runs as.
        signIn("chat.reactor@pdb.test")
        val requester = UserContext.currentUserId()
        signIn("chat.receiver@pdb.test")
        val model = ChatViewModel()
        // A target user plus isFromRequest puts the model in a request chat. waitFor polls for the
        // channel state rather than relying on a fixed idle.
        model.openChat(ChatIntentData(ChatUser(requester, null, 0L, "asker"), "messaging", "vm-react", null, isFromRequest = true))
        waitFor { model.channelState.value != null }
        assertEquals(requester, model.targetUser.value?.userId)
        assertEquals(ChatType.REQUEST, model.chatType.value)
        model.sendText("hi")
        idle()
        val message = ChatClient.instance().findChannel("messaging:vm-react")!!.messages.single()

        // The boolean is false when adding the reaction and true when taking it back. The channel
        // must hold one "love" from the current user, and then none.
        model.toggleReaction(Reaction(messageId = message.id, type = "love"), false)
        idle()
        fun reactions() = ChatClient.instance().findChannel("messaging:vm-react")!!.messages.single().latestReactions
        assertEquals(listOf("love" to UserContext.currentUserId()), reactions().map { it.type to it.userId })
        model.toggleReaction(Reaction(messageId = message.id, type = "love"), true)
        idle()
        assertTrue(reactions().isEmpty())

        // Accepting is checked by polling, since the chat type only turns to FRIEND once the
        // change comes back.
        model.acceptRequest()
        waitFor { model.chatType.value == ChatType.FRIEND }
        assertEquals(ChatType.FRIEND, model.chatType.value)
    }
}
