/*
 * Shows ImonialComposeSheet in a plain activity after resetting the two MmkvStore values it uses:
 * the close time and the done flag. Its "No" button is found in the dialog's Compose semantics
 * tree and its click action is called directly. The test then checks that the sheet is removed,
 * that a close time above 0 was stored, and that the done flag is still false.
 */
package pdb.app.user.irl.imonial

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.composeRoot
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.MmkvStore
import pdb.app.waitFor

/** The testimonial card the user page shows: No closes it and remembers when, without marking it done. */
@RunWith(RobolectricTestRunner::class)
class ImonialComposeSheetTest {
    /**
     * A getter, so it reads the application context of the current test.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
    }

    /**
     * Merged semantics fold a button's child Text into the clickable node, so one node carries
     * both the click action and the label.
     */
    private fun button(root: ViewRootForTest?, text: String): SemanticsNode? =
        root?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }

    @Test
    fun noClosesTheCardAndRemembersWhen() {
        // Both values are reset, so the later close-time check above 0 can only pass if the click
        // wrote it.
        MmkvStore.INSTANCE.putLong("testimonialCloseTime", 0L)
        MmkvStore.INSTANCE.putBoolean("testimonialDone", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ImonialComposeSheet()
        sheet.show(activity.supportFragmentManager, "ImonialComposeSheet")
        assertTrue(waitFor(clock = true) { sheet.dialog != null })
        // The Compose root is taken from the dialog's window, where the sheet draws.
        val root = composeRoot(sheet.dialog!!.window!!.decorView)
        // The label comes from the app's resources, so the match follows whatever string
        // R.string.no holds.
        val no = app.getString(R.string.no)
        assertTrue(waitFor(clock = true) { button(root, no) != null })

        // The click action is called directly through semantics instead of sending a touch event.
        button(root, no)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // isAdded turning false shows the sheet was dismissed.
        assertTrue(waitFor(clock = true) { !sheet.isAdded })
        assertTrue(MmkvStore.INSTANCE.getLong("testimonialCloseTime") > 0L)
        // The done flag stays false, so "No" only closes the card.
        assertFalse(MmkvStore.INSTANCE.getBoolean("testimonialDone"))
    }
}
