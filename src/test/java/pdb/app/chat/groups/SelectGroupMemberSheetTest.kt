/*
 * Runs the group member pick sheet end to end against the test server. An account is signed in to
 * be the member, then a second one creates a group holding it, and the router is asked to show the
 * sheet for that group under a request key. The test polls the host activity's fragment manager
 * until the sheet is attached and its Compose tree has a clickable row with the member's name. It
 * invokes that row's click action and waits for a SelectMemberResult on the EventBus, whose
 * subscriber was started before anything was shown.
 */
package pdb.app.chat.groups

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.composeRoot
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.EventBus
import unnamed.SelectMemberResult
import pdb.app.waitFor

/** The group member pick sheet (the award sheet's "select member") lists the group's other members; the one tapped is posted back under the asker's key. */
@RunWith(RobolectricTestRunner::class)
class SelectGroupMemberSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list is handed to TestAccounts.startServer and to every signIn call.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /** The clickable row showing [text]; the sheet is drawn first, as Compose lays a lazy list's rows out as it draws. */
    private fun clickable(view: View, text: String): SemanticsNode? = composeRoot(view)?.also {
        // Drawing into an off-screen bitmap of the view's size is what makes the lazy rows get
        // laid out; the width check keeps createBitmap from being called with a zero size, and
        // runCatching lets the search go on when drawing throws.
        if (it.view.width > 0) runCatching { it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888))) }
    }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    @Test
    fun theMemberPickedIsPostedUnderTheAskersKey() {
        // The nanoTime stamp makes the emails and the group name differ on every run, so accounts
        // already on the server do not clash.
        val stamp = System.nanoTime()
        val memberName = "pick.member.$stamp"
        val member = TestAccounts.signIn("$memberName@pdb.test", logged)
        // This sign-in comes after the member's, so the group below is created while this account
        // is signed in; it is not put in the users list.
        TestAccounts.signIn("pick.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        // runBlocking drives the suspend API call; data!! fails the test when the server returns
        // no group.
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = "Pick $stamp")).data!!.id }
        val posted = ArrayList<Any>()
        // Dispatchers.Unconfined starts the subscriber on the calling thread, without a looper
        // turn.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { EventBus.subscribe { posted += it } }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The key "awardSelectMember" is what the result must carry back; the sheet is then looked
        // up under the fragment tag "showSelectGroupMember".
        Router.showSelectGroupMember(group, "awardSelectMember")
        var sheet: SelectGroupMemberSheet? = null
        // The loop only records the sheet; the row is found again below once the condition holds.
        assertTrue(waitFor(clock = true) {
            sheet = activity.supportFragmentManager.findFragmentByTag("showSelectGroupMember") as? SelectGroupMemberSheet
            sheet?.view?.let { clickable(it, memberName) } != null
        })
        // The click action is invoked directly on the semantics node rather than through a touch
        // event.
        clickable(sheet!!.requireView(), memberName)!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(waitFor(clock = true) { posted.any { it is SelectMemberResult } })
        // The scope is cancelled once a result is seen, so the subscriber ends with the test.
        scope.cancel()
        // single() fails if the sheet posted no result or more than one.
        val result = posted.filterIsInstance<SelectMemberResult>().single()
        // Key and member id are compared as one pair, so a failure shows both.
        assertEquals("awardSelectMember" to member, result.key to result.member.id)
    }
}
