/*
 * Checks the mention flow in a group chat against the test server. A member is signed in, then a
 * second account creates a group with it, and ChatActivity is started on that group through the
 * "chatTargetInfo" extra. Once the ChatFragment has a view and a channel whose group id matches,
 * the test places "@" after existing text in the chat input. It waits for MentionMembersSheet to
 * appear with a clickable row for the member and clicks it. The input must then read the member's
 * name after the "@" and hold one MentionSpan for the member's id.
 */
package pdb.app.chat.groups.mention

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.base.span.MentionSpan
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import pdb.app.waitFor

/** An "@" typed in a group chat opens the mention sheet on the group's members; the member picked stands in the input as a mention. */
@RunWith(RobolectricTestRunner::class)
class MentionMembersSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the id of the account signed in, which is what the group and the span are checked
     * against.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** The clickable element showing [text]; the sheet is drawn first, as Compose lays a lazy list's rows out as it draws
     * (its search icon, a vector, fails to draw on the host once laid out). */
    private fun clickable(view: View, text: String): SemanticsNode? = composeRoot(view)?.also {
        // The width check keeps createBitmap from being called with a zero size; runCatching lets
        // the search go on with the rows already laid out when drawing throws.
        if (it.view.width > 0) runCatching { it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888))) }
    }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    @Test
    fun anAtInAGroupChatOpensTheMembersAndThePickedOneIsMentioned() {
        // The stamp makes the emails and the group name unique per run.
        val stamp = System.nanoTime()
        val memberName = "mention.member.$stamp"
        val member = signIn("$memberName@pdb.test")
        signIn("mention.owner.$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = "Mentions $stamp")).data!!.id }

        // The extra carries the new group's id; the loops below wait for the channel the fragment
        // loads for it.
        val intent = Intent(app, ChatActivity::class.java).putExtra("chatTargetInfo", ChatIntentData(null, "livestream", group, null))
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        var fragment: ChatFragment? = null
        assertTrue(waitFor(clock = true) {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
            // Both the view and a loaded channel are needed before binding and viewModel are used
            // below.
            fragment?.view != null && fragment?.viewModel?.channelState?.value != null
        })
        // The group's chat channel, as the server made it on the chat service, names its group.
        assertTrue(waitFor(clock = true) { fragment!!.viewModel.channelState.value?.groupId() == group })

        val input = fragment!!.binding.chatInputPanel.binding.etChatInput
        // This mirrors typing: "hi " is set, the caret is put at its end (offset 3), "@" is
        // inserted into the Editable there, and the caret is moved to 4, just after it.
        input.setText("hi ")
        input.setSelection(3)
        input.text!!.insert(3, "@")
        input.setSelection(4)
        var sheet: MentionMembersSheet? = null
        assertTrue(waitFor(clock = true) {
            // The sheet is looked for in the chat fragment's parent fragment manager, which is the
            // activity's, under the tag "MentionMembersSheet".
            sheet = fragment!!.parentFragmentManager.findFragmentByTag("MentionMembersSheet") as? MentionMembersSheet
            sheet?.view?.let { clickable(it, memberName) } != null
        })
        // The row is looked up again on the recorded sheet and its click action invoked directly.
        clickable(sheet!!.requireView(), memberName)!!.config[SemanticsActions.OnClick].action!!.invoke()

        // Polled, so a span added after invoke() returns is still seen.
        assertTrue(waitFor(clock = true) { input.text!!.getSpans(0, input.length(), MentionSpan::class.java).isNotEmpty() })
        // With a member named "mention.member.42", the input must read "hi @mention.member.42"
        // followed by two spaces.
        assertEquals("hi @$memberName  ", input.text.toString())
        // single() requires exactly one mention span, and its userId must be the member's id.
        assertEquals(member, input.text!!.getSpans(0, input.length(), MentionSpan::class.java).single().userId)
    }
}
