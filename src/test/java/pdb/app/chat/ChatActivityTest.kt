package pdb.app.chat

import pdb.app.TestAccounts

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.base.common.Cache
import pdb.app.common.UserContext
import pdb.app.im.api.ChatIntentData
import pdb.app.im.birth.BirthConfirmActivity
import unnamed.AppContext
import unnamed.MessageModel
import pdb.app.base.R as BaseR
import pdb.app.waitFor

/** The chat screen, opened as ChatManager.openChat opens it; a message sent from its input is read back from the channel. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** Opens the chat screen on channel [cid] as ChatManager.openChat does, once its channel is open. */
    private fun openChat(cid: String): ChatFragment {
        val data = ChatIntentData(null, "messaging", cid.substringAfter(':'), null)
        val intent = Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", data)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        var fragment: ChatFragment? = null
        waitFor {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            fragment?.view != null && fragment?.viewModel?.channelState?.value != null
        }
        assertEquals(cid, fragment!!.viewModel.channelState.value?.cid)
        return fragment!!
    }

    @Test
    fun opensTheChatAndAMessageSentFromTheInputIsReadBackFromTheChannel() {
        signIn("chat.screen.${System.nanoTime()}@pdb.test")
        val cid = "messaging:screen-${System.nanoTime()}"
        val fragment = openChat(cid)

        val panel = fragment.binding.chatInputPanel
        panel.binding.etChatInput.setText("hello from the screen")
        panel.binding.ivSend.performClick()
        fun stored() = ChatClient.instance().findChannel(cid)?.messages.orEmpty()
        waitFor { stored().isNotEmpty() }
        assertEquals(listOf("hello from the screen"), stored().map { it.text })
        assertEquals(UserContext.currentUserId(), stored().single().user.id)
        assertTrue(panel.binding.etChatInput.text.isNullOrEmpty())
    }

    @Test
    fun aPastedPictureIsSavedUploadedAndSentToTheChannelAndAFileThatIsNoPictureIsNot() {
        signIn("chat.image.${System.nanoTime()}@pdb.test")
        val cid = "messaging:image-${System.nanoTime()}"
        val fragment = openChat(cid)
        fun paste(name: String, bytes: ByteArray) {
            val file = java.io.File(app.cacheDir, name).apply { writeBytes(bytes) }
            val clip = ClipData.newRawUri(name, Uri.fromFile(file))
            ViewCompat.performReceiveContent(fragment.binding.chatInputPanel.binding.etChatInput,
                ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build())
        }
        fun stored() = ChatClient.instance().findChannel(cid)?.messages.orEmpty()

        paste("note.txt", "no picture".toByteArray())
        val png = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0)
        paste("pic.png", png)
        waitFor { stored().isNotEmpty() && fragment.viewModel._messageList.value.isEmpty() }
        val image = stored().single().attachments.single()
        assertEquals("image", image.type)
        val saved = Uri.parse(image.imageUrl).toFile()
        assertTrue(saved.name.endsWith(".png") && saved.parentFile == Cache.getDir(Cache.Type.UPLOAD))
        assertTrue(png.contentEquals(saved.readBytes()))
        assertTrue(fragment.viewModel._pendingOutLocalImageMap.isEmpty())
    }

    @Test
    fun theBirthYearBannerShowsForAUserWithNoBirthYearAndItsTapOpensTheConfirmation() {
        TestAccounts.signInWithInfo("chat.banner.${System.nanoTime()}@pdb.test", logged)
        val fragment = openChat("messaging:banner-${System.nanoTime()}")
        assertTrue(waitFor(clock = true) { fragment.birthYearWarningBinding?.root?.visibility == android.view.View.VISIBLE })
        fragment.birthYearWarningBinding!!.tvBirthAction.performClick()
        assertEquals(BirthConfirmActivity::class.java.name, org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theMessageMenuOffersDeleteOnTheUsersOwnMessagesAndReportOnOthersTranslateOnTextOnly() {
        signIn("chat.menu.${System.nanoTime()}@pdb.test")
        val fragment = openChat("messaging:menu-${System.nanoTime()}")
        val message = Message(id = "m1", text = "hi", user = User(id = UserContext.currentUserId()))
        val mine = MessageModel.MessageItem(message, true, true, 0, null, null, SyncStatus.COMPLETED, 0, false, false,
            false, null, null, false, null)
        fun menu(item: MessageModel.MessageItem): List<Int>? {
            fragment.showMessageMenu(item, fragment.binding.msgList)
            return fragment.viewModel.menuState.value?.items?.map { it.id }
        }
        assertEquals(listOf(BaseR.id.common_reply, BaseR.id.common_copy, BaseR.id.common_translate, BaseR.id.common_delete), menu(mine))
        assertEquals(listOf(BaseR.id.common_reply, BaseR.id.common_copy, BaseR.id.common_report), menu(mine.copy(isMine = false, type = 1)))
    }
}
