/*
 * Runs chat-screen actions against a local test server. Each test signs users in, may seed a
 * channel through the chat client, opens ChatActivity on it and waits for its fragment and channel
 * state. An action is then driven through the fragment's menu handler, its view model or a Compose
 * button found by its text. The outcome is checked on the server, in the chat client's channel, in
 * the view model or among the texts drawn in the message list.
 */
package pdb.app.chat

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.common.UserContext
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUser
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ChatManager
import unnamed.ChatType
import unnamed.RemoteConfig
import unnamed.MessageModel
import unnamed.UserApi
import app.base.ui.popup.MenuPopup
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.waitFor

/** The chat screen's actions: report and block (the message is reported, its sender blocked), translate (the translation shows under the message), mute. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageActionsTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Compose dispatch and the app context are set up before the server starts.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Builds ChatActivity on the part of the cid after the colon, and fails unless the fragment
     * gets a view and a loaded channel state within the wait.
     */
    private fun openChat(cid: String): ChatFragment {
        val intent = Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", ChatIntentData(null, "messaging", cid.substringAfter(':'), null))
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        var fragment: ChatFragment? = null
        assertTrue(waitFor {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            fragment?.view != null && fragment?.viewModel?.channelState?.value != null
        })
        return fragment!!
    }

    /**
     * Builds a list item for message in which only mine varies; all other fields are fixed.
     */
    private fun itemOf(message: Message, mine: Boolean) =
        MessageModel.MessageItem(message, mine, true, 0, null, null, SyncStatus.COMPLETED, 0, false, false, false, null, null, false, null)

    private fun texts(view: View): List<String> {
        // Depth-first search for the first Compose root under v, trying children in order.
        fun root(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
            else -> null
        }
        // Drawn first: Compose lays a lazy list's rows out as it draws.
        return root(view)?.also {
            // Drawing makes the lazy list lay out its rows; it is wrapped in runCatching so that a
            // failed draw still lets the semantics be read.
            if (it.view.width > 0) runCatching { it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888))) }
        }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    @Test
    fun reportAndBlockReportsTheMessageAndBlocksItsSender() {
        val stamp = System.nanoTime()
        // The other user signs in first and the reporter last, so the app session ends as the
        // reporter.
        val other = TestAccounts.signIn("reported.$stamp@pdb.test", logged)
        val me = TestAccounts.signIn("reporter.$stamp@pdb.test", logged)
        val cid = "messaging:report-$stamp"
        // The client connects as the other user, opens the channel, adds the reporter and sends
        // "rude", then reconnects as the reporter. That leaves one message, from someone else.
        val client = runBlocking { ChatManager.initClientDefault() }
        val self = client.getCurrentUser()!!
        client.connectUser(User(id = other, name = "Other"), "other-token").execute()
        client.channel(cid).apply { watch().execute(); addMembers(listOf(self)).execute(); sendMessage(Message(text = "rude")).execute() }
        client.connectUser(self, "token").execute()
        val fragment = openChat(cid)
        val message = ChatClient.instance().findChannel(cid)!!.messages.single()

        // The report item opens a sheet tagged "BottomAction"; the looper is idled so the sheet is
        // added before it is looked up.
        fragment.onMessageMenuItemClick(MenuPopup.Menu(BaseR.id.common_report, "report"), itemOf(message, false))
        ShadowLooper.idleMainLooper()
        val sheet = fragment.parentFragmentManager.findFragmentByTag("BottomAction") as DialogFragment
        // Tapping confirm on the sheet carries out the report and block.
        sheet.dialog!!.findViewById<View>(CommonR.id.tvConfirm)!!.performClick()

        val userApi = ApiClientProvider.retrofit().create(UserApi::class.java)
        assertTrue(waitFor { fragment.requireActivity().isFinishing })
        assertEquals(me, UserContext.currentUserId())
        // After the activity finishes, the reporter is still the current user, and the server's
        // block status for the other user is no longer "none".
        assertNotEquals("none", runBlocking { userApi.getUserInfo(other).data.userInfo.blockStatus() })
    }

    @Test
    fun aTranslatedMessageShowsItsTranslationInTheList() {
        val stamp = System.nanoTime()
        TestAccounts.signIn("translate.$stamp@pdb.test", logged)
        val cid = "messaging:translate-$stamp"
        // The translation is stored in i18n under "<language>_text" with the app's language code,
        // so a code of "en" gives the key "en_text".
        val language = ChatManager.getLanguageCode()
        val client = runBlocking { ChatManager.initClientDefault() }
        client.channel(cid).apply { watch().execute(); sendMessage(Message(text = "hola", i18n = mapOf("${language}_text" to "hello there"))).execute() }
        val fragment = openChat(cid)
        // The original text must be drawn before translating.
        assertTrue(waitFor { "hola" in texts(fragment.binding.msgList) })
        val message = ChatClient.instance().findChannel(cid)!!.messages.single()

        // Translates the user's own item; the translation must then appear among the drawn texts.
        fragment.onMessageMenuItemClick(MenuPopup.Menu(BaseR.id.common_translate, "translate"), itemOf(message, true))

        assertTrue(waitFor { "hello there" in texts(fragment.binding.msgList) })
    }

    @Test
    fun mutingTheChatMutesItsChannelAndUnmutingTakesItBack() {
        val stamp = System.nanoTime()
        TestAccounts.signIn("mute.$stamp@pdb.test", logged)
        val fragment = openChat("messaging:mute-$stamp")

        // Each change is checked by waiting for the muted flag of the channel state to follow it.
        fragment.viewModel.setMuted(true)
        assertTrue(waitFor { fragment.viewModel.channelState.value!!.muted })
        fragment.viewModel.setMuted(false)
        assertTrue(waitFor { !fragment.viewModel.channelState.value!!.muted })
    }

    @Test
    fun aReceivedRequestShowsTheRequestBarWhoseAcceptMakesAFriendsChat() {
        val stamp = System.nanoTime()
        val asker = TestAccounts.signIn("asker.$stamp@pdb.test", logged)
        TestAccounts.signIn("asked.$stamp@pdb.test", logged)
        // The panel style is set for this test only, and cleared in finally so that a failure
        // doesn't leave it set.
        RemoteConfig.set("chatRequestPanelStyle", "revised_bottom_panel")
        // The chat is opened as from a request, with the asker as target, while the asked user is
        // signed in.
        val data = ChatIntentData(ChatUser(asker, null, 0L, "asker"), "messaging", "asked-$stamp", null, isFromRequest = true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", data)).setup().get()
        try {
            var fragment: ChatFragment? = null
            assertTrue(waitFor {
                fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
                fragment?.view != null && fragment?.viewModel?.channelState?.value != null
            })
            val accept = app.getString(pdb.app.wording.R.string.chat_message_request_banner_accept)
            // The accept button is found by its text among the clickable nodes of the input
            // compose view; it is null until it is drawn.
            fun acceptButton() = clickables(fragment!!.binding.chatInputCompose)[accept]
            assertTrue(waitFor { acceptButton() != null })
            acceptButton()!!.invoke()

            // Accepting turns the chat type into FRIEND.
            assertTrue(waitFor { fragment!!.viewModel.chatType.value == ChatType.FRIEND })
        } finally {
            RemoteConfig.set("chatRequestPanelStyle", "")
        }
    }

    private fun clickables(view: View): Map<String, () -> Unit> {
        fun root(v: View): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
            else -> null
        }
        // Maps each text of every merged node that has a click action to that click. If two nodes
        // share a text, toMap keeps the last one.
        return root(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
            .mapNotNull { node -> node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { click -> node to click } }
            .flatMap { (node, click) -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to { click(); Unit } } }
            .toMap()
    }
}
