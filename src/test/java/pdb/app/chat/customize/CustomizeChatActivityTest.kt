/*
 * Opens the chat bubble screen through Router.toCustomizeChat, takes the intent Robolectric
 * recorded and builds that activity from it. It finds the Compose tiles by their text in the
 * merged semantics tree, then taps one by invoking its click action. The check covers both the
 * view model's selected style and the style the server saved, read back through IMAPI. setUp
 * resumes ComposeDispatch before initialising AppContext and starting the server.
 */
package pdb.app.chat.customize

import pdb.app.TestAccounts

import android.app.Application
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.composeRoot
import pdb.app.im.api.IMAPI
import unnamed.ApiClientProvider
import unnamed.AppContext
import pdb.app.waitFor

/** The chat bubble screen, opened as the router opens it: it lists the server's styles, and a tapped one becomes the user's. */
@RunWith(RobolectricTestRunner::class)
class CustomizeChatActivityTest {
    /**
     * Fetched from ApplicationProvider on each use.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** Compose lays a lazy grid's new items out as it draws, which Robolectric does not do by itself. */
    private fun relayout(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    /**
     * Returns the first merged semantics node that has a click action and a text entry equal to
     * text. It relayouts first so newly loaded grid items are in the tree. It gives null when the
     * view has no Compose root or no such tile.
     */
    private fun tile(view: View, text: String): SemanticsNode? = composeRoot(view)?.also { relayout(it.view) }?.semanticsOwner
        ?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }

    @Test
    fun listsTheServersBubblesAndATappedOneBecomesTheUsers() {
        // nanoTime in the email gives each run its own account.
        signIn("customize.chat.${System.nanoTime()}@pdb.test")
        Router.toCustomizeChat()
        // The router starts the screen from the application context; the shadow records the intent
        // so the test can build that exact activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomizeChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CustomizeChatActivity::class.java, intent).setup().get()
        // Polls until both tiles from the server's style list are present.
        assertTrue(waitFor(clock = true) { tile(activity.window.decorView, "Mint") != null && tile(activity.window.decorView, "Dusk") != null })

        // Runs the tile's click action through semantics rather than a simulated touch.
        tile(activity.window.decorView, "Dusk")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(waitFor(clock = true) { activity.viewModel.uiState.value?.selectedStyleId == "cb-dusk" })
        // Read back from the server, so the check covers the save itself and not only the screen's
        // state.
        val saved = runBlocking { ApiClientProvider.retrofit().create(IMAPI::class.java).getCustomizeChat().data!! }
        assertEquals("cb-dusk", saved.selectedChatBubbleStyleID)
    }
}
