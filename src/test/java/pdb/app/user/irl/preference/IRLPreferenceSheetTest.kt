/*
 * Opens IRLPreferenceSheet as a dialog on a Robolectric activity with its tabId argument set to
 * the stories tab, after resuming ComposeDispatch, initialising AppContext and starting the
 * TestAccounts server. It then reads the texts of the sheet's Compose content from the dialog
 * window's decor view until every expected label is present.
 */
package pdb.app.user.irl.preference

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.wording.R
import unnamed.AppContext
import pdb.app.composeTexts
import pdb.app.waitFor

/** The connect tab's preference sheet, opened on the stories tab, shows the server's filters for it and how the user connects. */
@RunWith(RobolectricTestRunner::class)
class IRLPreferenceSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Collects what TestAccounts logs; the same list is handed to startServer and to every signIn.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Resumed first in every test, before any Compose content is created.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Dialog and window are force-unwrapped, so this may only run once the sheet's dialog exists.
     */
    private fun texts(sheet: IRLPreferenceSheet): List<String> = composeTexts(sheet.dialog!!.window!!.decorView)

    @Test
    fun showsTheTabsFiltersAndTheConnectSwitch() {
        // The nanoTime stamp gives each run a fresh email address.
        signIn("irl.sheet.${System.nanoTime()}@pdb.test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = IRLPreferenceSheet().apply { arguments = bundleOf("tabId" to "meet") }
        sheet.show(activity.supportFragmentManager, "IRLPreferenceSheet")

        val expected = listOf("Everyone", "Women", "Men", "Personality", app.getString(R.string.connect_switcher_soul_only))
        // The && short-circuits, so texts(sheet) is only reached once the dialog exists.
        waitFor(clock = true) { sheet.dialog != null && texts(sheet).containsAll(expected) }
        val shown = texts(sheet)
        // The shown texts are the failure message, so a missing label can be seen in the report.
        assertTrue(shown.toString(), shown.containsAll(expected))
    }
}
