/*
 * Drives the chat screen against a local test server. Each test signs in a fresh user whose
 * address is stamped with nanoTime, opens ChatActivity on a channel and waits for its ChatFragment
 * to have a view and a loaded channel state. It then acts through the input panel, the picker, a
 * paste or the message menu. Results are read back from the chat client's stored channel, the view
 * model, preferences or the Compose semantics of the message list.
 */
package pdb.app.chat

import pdb.app.TestAccounts

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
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
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import pdb.app.TestAccounts.signInWithInfo
import pdb.app.base.router.Router
import pdb.app.chat.customize.CustomizeChatActivity
import pdb.app.composeRoot
import pdb.app.ComposeDispatch
import pdb.app.base.common.Cache
import pdb.app.common.UserContext
import pdb.app.im.api.ChatIntentData
import pdb.app.im.birth.BirthConfirmActivity
import unnamed.AppContext
import unnamed.MessageModel
import unnamed.Prefs
import pdb.app.base.R as BaseR
import pdb.app.tapShown
import pdb.app.waitFor

/** The chat screen, opened as ChatManager.openChat opens it; a message sent from its input is read back from the channel. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * One list, handed to the server start and to every sign-in of a test.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Compose dispatch and the app context are set up before the server starts, and all three
        // before any test signs in.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** Opens the chat screen on channel [cid] as ChatManager.openChat does, once its channel is open. */
    private fun openChat(cid: String): ChatFragment {
        // A cid such as "messaging:screen-123" gives the id "screen-123"; the type "messaging" is
        // passed on its own.
        val data = ChatIntentData(null, "messaging", cid.substringAfter(':'), null)
        val intent = Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", data)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        var fragment: ChatFragment? = null
        // The fragment is looked up again on each check, as it may not be added yet. It counts as
        // ready only once it has a view and its view model holds a channel state.
        waitFor {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            fragment?.view != null && fragment?.viewModel?.channelState?.value != null
        }
        // The channel that opened must be the one asked for.
        assertEquals(cid, fragment!!.viewModel.channelState.value?.cid)
        return fragment!!
    }

    /** Pastes the picture file [name] into the chat's input, as a paste from the clipboard does. */
    private fun paste(fragment: ChatFragment, name: String, bytes: ByteArray) {
        // The bytes are written to a cache file and offered as a raw file URI, with the clipboard
        // as source, straight to the input's receive-content path.
        val file = java.io.File(app.cacheDir, name).apply { writeBytes(bytes) }
        val clip = ClipData.newRawUri(name, Uri.fromFile(file))
        ViewCompat.performReceiveContent(fragment.binding.chatInputPanel.binding.etChatInput,
            ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build())
    }

    /**
     * The bytes used as the picture in the paste and picker tests; the paste test checks that the
     * uploaded file holds exactly these bytes.
     */
    private val png = android.util.Base64.decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0)

    /** The message list's semantics nodes; the list is drawn first, as Compose lays a lazy list's new rows out as it draws. */
    private fun nodes(list: View): List<SemanticsNode> = composeRoot(list)?.also {
        // It draws only when the width is above zero, since a view not yet laid out has no size
        // and a bitmap can't be created at 0×0.
        if (it.view.width > 0) it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888)))
    }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

    /** The color the list draws the text [text] in. */
    private fun textColor(list: View, text: String): Color? = nodes(list).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }?.let { node -> ArrayList<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color }

    @Test
    fun messagesAreDrawnByKindAPictureAsAPictureAndTheUsersOwnInTheBubbleStyleTheyPicked() {
        signInWithInfo("chat.kinds.${System.nanoTime()}@pdb.test", logged)
        runBlocking { UserContext.current().refreshConfigs(true) }
        // The user picks the "Mint" bubble on the customize screen.
        Router.toCustomizeChat()
        // The customize screen is built from the intent that the Router call just started.
        val customize = Robolectric.buildActivity(CustomizeChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits, advancing the clock, for the bubble styles to load; first below throws if no
        // "cb-mint" style is among them.
        assertTrue(waitFor(clock = true) { customize.viewModel.uiState.value?.chatBubbleStyles.orEmpty().isNotEmpty() })
        customize.viewModel.selectChatBubbleStyle(customize.viewModel.uiState.value!!.chatBubbleStyles.first { it.id == "cb-mint" })
        // The pick counts only once the signed-in user's info carries the new style id.
        assertTrue(waitFor { UserContext.current().userInfo.value?.chatBubbleStyle?.id == "cb-mint" })

        // Opened after the pick, so the chat screen can read the chosen style.
        val fragment = openChat("messaging:kinds-${System.nanoTime()}")
        val panel = fragment.binding.chatInputPanel
        panel.binding.etChatInput.setText("in mint")
        tapShown(panel.binding.ivSend)
        // The picture button opens the picker; the picture picked there is sent.
        tapShown(panel.binding.ivInputSendImage)
        val activity = fragment.requireActivity()
        val picked = java.io.File(app.cacheDir, "kind.png").apply { writeBytes(png) }
        // Feeds the picker's result back: the intent of the activity just started for a result
        // gets RESULT_OK, with the picked file's URI as data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val list = fragment.binding.msgList
        // A picture counts as a semantics node with the Image role.
        fun pictures() = nodes(list).count { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
        // Both the picture and the text must be drawn before the color is compared.
        assertTrue(waitFor(clock = true) { pictures() == 1 && textColor(list, "in mint") != null })
        // The picture is drawn as a picture, not as text; the text in Mint's light text color.
        assertEquals(Color(16, 48, 32), textColor(list, "in mint"))
        assertEquals("cb-mint", fragment.viewModel.chatScreenLiveData().value?.selfBubbleStyle?.id)
    }

    @Test
    fun opensTheChatAndAMessageSentFromTheInputIsReadBackFromTheChannel() {
        signIn("chat.screen.${System.nanoTime()}@pdb.test")
        val cid = "messaging:screen-${System.nanoTime()}"
        val fragment = openChat(cid)

        val panel = fragment.binding.chatInputPanel
        panel.binding.etChatInput.setText("hello from the screen")
        tapShown(panel.binding.ivSend)
        // Messages are read from the chat client's local copy of the channel; empty if the client
        // doesn't know the channel.
        fun stored() = ChatClient.instance().findChannel(cid)?.messages.orEmpty()
        waitFor { stored().isNotEmpty() }
        assertEquals(listOf("hello from the screen"), stored().map { it.text })
        // The one stored message belongs to the signed-in user, and the input is cleared after the
        // send.
        assertEquals(UserContext.currentUserId(), stored().single().user.id)
        assertTrue(panel.binding.etChatInput.text.isNullOrEmpty())
    }

    @Test
    fun aChatOpensASecondTimeInTheSessionAndBothOpeningsAreCounted() {
        signIn("chat.again.${System.nanoTime()}@pdb.test")
        val cid = "messaging:again-${System.nanoTime()}"
        // Opening the same channel twice in one session.
        openChat(cid)
        openChat(cid)
        // Each opening adds one to the "enterChatTimes" preference, so two openings by a fresh
        // user give 2.
        assertEquals(2, Prefs.getInt("enterChatTimes"))
    }

    @Test
    fun aPastedPictureIsSavedUploadedAndSentToTheChannelAndAFileThatIsNoPictureIsNot() {
        signIn("chat.image.${System.nanoTime()}@pdb.test")
        val cid = "messaging:image-${System.nanoTime()}"
        val fragment = openChat(cid)
        fun stored() = ChatClient.instance().findChannel(cid)?.messages.orEmpty()

        // The text file goes first and must send nothing, so the single stored message must come
        // from the picture.
        paste(fragment, "note.txt", "no picture".toByteArray())
        paste(fragment, "pic.png", png)
        // Done once the channel holds a message and the view model's pending message list is
        // empty.
        waitFor { stored().isNotEmpty() && fragment.viewModel._messageList.value.isEmpty() }
        val image = stored().single().attachments.single()
        assertEquals("image", image.type)
        // The attachment's image URL is a file URI. The file must sit in the upload cache dir with
        // a .png name and hold the pasted bytes, and no local image may be left pending.
        val saved = Uri.parse(image.imageUrl).toFile()
        assertTrue(saved.name.endsWith(".png") && saved.parentFile == Cache.getDir(Cache.Type.UPLOAD))
        assertTrue(png.contentEquals(saved.readBytes()))
        assertTrue(fragment.viewModel._pendingOutLocalImageMap.isEmpty())
    }

    @Test
    fun theBirthYearBannerShowsForAUserWithNoBirthYearAndItsTapOpensTheConfirmation() {
        TestAccounts.signInWithInfo("chat.banner.${System.nanoTime()}@pdb.test", logged)
        val fragment = openChat("messaging:banner-${System.nanoTime()}")
        // The banner is expected for a user signed in with info and no birth year; the wait
        // advances the clock until it is visible.
        assertTrue(waitFor(clock = true) { fragment.birthYearWarningBinding?.root?.visibility == android.view.View.VISIBLE })
        tapShown(fragment.birthYearWarningBinding!!.tvBirthAction)
        // The tap must start BirthConfirmActivity as the app's next started activity.
        assertEquals(BirthConfirmActivity::class.java.name, org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theMessageMenuOffersDeleteOnTheUsersOwnMessagesAndReportOnOthersTranslateOnTextOnly() {
        signIn("chat.menu.${System.nanoTime()}@pdb.test")
        val fragment = openChat("messaging:menu-${System.nanoTime()}")
        // An item built with the current user's id and mine set to true; all other fields hold
        // fixed values.
        val message = Message(id = "m1", text = "hi", user = User(id = UserContext.currentUserId()))
        val mine = MessageModel.MessageItem(message, true, true, 0, null, null, SyncStatus.COMPLETED, 0, false, false,
            false, null, null, false, null)
        // Each call shows the menu, then reads the item ids from the view model's menu state; it
        // gives null if there is no menu state.
        fun menu(item: MessageModel.MessageItem): List<Int>? {
            fragment.showMessageMenu(item, fragment.binding.msgList)
            return fragment.viewModel.menuState.value?.items?.map { it.id }
        }
        // The user's own message gets reply, copy, translate and delete, in that order.
        assertEquals(listOf(BaseR.id.common_reply, BaseR.id.common_copy, BaseR.id.common_translate, BaseR.id.common_delete), menu(mine))
        // Another user's message of type 1 gets reply, copy and report, with no translate or
        // delete.
        assertEquals(listOf(BaseR.id.common_reply, BaseR.id.common_copy, BaseR.id.common_report), menu(mine.copy(isMine = false, type = 1)))
    }
}
