/*
 * Builds ReactReplyStoryActivity from the intent ReactReplyStoryContract creates for a story
 * input, waits for its Compose root to appear in the window, and then searches the unmerged
 * semantics tree for the owner name passed in the input.
 */
package pdb.app.user.irl.react

import android.app.Application
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.composeRoot
import unnamed.AppContext
import pdb.app.waitFor

/** The story reply screen, opened through its contract, shows the story owner's name it was given. */
@RunWith(RobolectricTestRunner::class)
class ReactReplyStoryActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
    }

    /**
     * Reads the Text property of every semantics node without merging, so text in a child node is
     * its own entry; nodes without text add nothing through orEmpty.
     */
    private fun texts(root: ViewRootForTest): List<String> = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun opensFromItsContractAndShowsTheStoryOwnersName() {
        // A nanoTime suffix makes the name unique, so finding it shows it came from this input.
        val name = "replier-${System.nanoTime()}"
        // The last field of the input carries the name the screen must show.
        val intent = ReactReplyStoryContract().createIntent(app, ReactReplyStoryInput("u-1", "s-1", null, name))
        val activity = Robolectric.buildActivity(ReactReplyStoryActivity::class.java, intent).setup().get()
        assertTrue(waitFor(clock = true) { composeRoot(activity.window.decorView) != null })
        // Non-null here, since the waitFor above returned true for the same lookup.
        val root = composeRoot(activity.window.decorView)!!
        assertTrue(waitFor(clock = true) { name in texts(root) })
    }
}
