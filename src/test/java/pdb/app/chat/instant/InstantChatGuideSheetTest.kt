/*
 * Shows InstantChatGuideSheet as a dialog over a bare AppCompatActivity, with a shareUrl argument.
 * Before that, the stored "instantChatGuideDone" flag is cleared and an EventBus subscriber is
 * started. The test checks that the sheet's UI state takes the URL as its left image. It then
 * finds the "got it" button by its string resource in the dialog window's Compose tree and invokes
 * its click action. That click must post exactly one SendTextEvent carrying the default greeting
 * and set the stored flag to true.
 */
package pdb.app.chat.instant

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.EventBus
import unnamed.MmkvStore
import unnamed.SendTextEvent
import pdb.app.waitFor

/** The instant chat guide as the chat screen shows it: "got it" marks it done and sends the greeting. */
@RunWith(RobolectricTestRunner::class)
class InstantChatGuideSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        // A user id made unique by nanoTime is logged in for each test.
        UserContext.onLogin("u-guide-${System.nanoTime()}", false)
    }

    /**
     * Merged semantics give a clickable node the text of its children, so the button is matched by
     * the label it shows.
     */
    private fun button(root: ViewRootForTest, text: String): SemanticsNode? =
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }

    @Test
    fun gotItMarksTheGuideDoneAndSendsTheGreeting() {
        // The flag is cleared first, so the last assertion can only pass if the click set it.
        MmkvStore.INSTANCE.putBoolean("instantChatGuideDone", false)
        val posted = ArrayList<Any>()
        // The Job is kept so the subscriber can be cancelled once the event has been seen.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { EventBus.subscribe { posted += it } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val sheet = InstantChatGuideSheet()
        // The arguments are set before show(); the URL is expected back as the state's leftImage.
        sheet.arguments = Bundle().apply { putString("shareUrl", "https://img.pdb.test/other.png") }
        sheet.show(activity.supportFragmentManager, "InstantChatGuideSheet")
        // The UI state fills in after the sheet is shown, so it is polled until not null.
        assertTrue(waitFor(clock = true) { sheet.getUiState().value != null })
        assertEquals("https://img.pdb.test/other.png", sheet.getUiState().value!!.leftImage)

        // The sheet shows in its own dialog window, so its Compose root is found under that
        // window's decor view, not the activity's.
        val root = composeRoot(sheet.dialog!!.window!!.decorView)!!
        // The label comes from the string resource, so the match follows the wording in use.
        val gotIt = app.getString(R.string.instant_chat_guide_got_it)
        assertTrue(waitFor(clock = true) { button(root, gotIt) != null })
        button(root, gotIt)!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(waitFor(clock = true) { posted.any { it is SendTextEvent } })
        collecting.cancel()

        // single {} fails if no SendTextEvent or more than one was posted.
        assertEquals(SendTextEvent(app.getString(R.string.instant_chat_default_hi)), posted.single { it is SendTextEvent })
        assertTrue(MmkvStore.INSTANCE.getBoolean("instantChatGuideDone"))
    }
}
