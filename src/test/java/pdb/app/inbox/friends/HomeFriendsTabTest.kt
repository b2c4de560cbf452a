/*
 * Checks that the friends tab's requests page lists a received chat request without revealing its
 * sender. The chat client first connects as a second user, creates a channel marked as a request
 * and adds the signed-in user, then reconnects as that user. The tab is opened in a fresh
 * activity, its requests tab is tapped through its semantics action, and the list is scrolled to
 * the request's row. The row must show the placeholder dots and never the sender's name.
 * Activities are tracked so teardown destroys them.
 */
package pdb.app.inbox.friends

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.composeRoot
import unnamed.AppContext
import unnamed.ChatManager
import pdb.app.waitFor

/** The friends tab's requests page lists the chat requests the user received, blurred while unpaid. */
@RunWith(RobolectricTestRunner::class)
class HomeFriendsTabTest {
    /**
     * Server log lines, through which TestAccounts.signIn completes the sign-in.
     */
    private val logged = ArrayList<String>()
    /**
     * Every opened activity controller is kept here so tearDown can destroy it, which stops its
     * collectors from outliving the test.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<AppCompatActivity>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
    }

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    private fun nodes(view: View): List<SemanticsNode> =
        composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun theRequestsPageListsAReceivedRequestBlurred() {
        TestAccounts.signIn("friends.tab.requests@pdb.test", logged)
        val client = runBlocking { ChatManager.initClientDefault() }
        val me = client.getCurrentUser()!!
        // The client switches to the sender's identity, so that the channel is created by someone
        // other than the user.
        client.connectUser(User(id = "stranger-friends", name = "Dee"), "stranger-token").execute()
        client.channel("messaging:req-friends").apply {
            watch().execute()
            addMembers(listOf(me)).execute()
            // The channel's chatType of "request" is what puts it on the requests page instead of
            // the chats list.
            update(mapOf("chatType" to "request")).execute()
        }
        // The client reconnects as the user before the tab opens, so the tab loads as the
        // recipient.
        client.connectUser(me, "token").execute()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFriendsTab()).commitNow()
        val root = activity.window.decorView
        // The tab is tapped only after its node exists, since the Compose tree fills in
        // asynchronously.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "tab-requests" } })
        nodes(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == "tab-requests" }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // The list holds the request (its premium banner row shows above it); its row, scrolled to, keeps the sender hidden.
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(root).any { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } })
        // Index 0 is the premium banner row and index 1 is the request.
        nodes(root).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        assertTrue(waitFor(seconds = 90, clock = true) { nodes(root).any { "•••" in it.texts() } })
        // The sender's name must appear nowhere while the request is unpaid.
        assertTrue(nodes(root).none { "Dee" in it.texts() })
    }
}
