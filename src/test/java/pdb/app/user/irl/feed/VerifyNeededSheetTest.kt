/*
 * Shows VerifyNeededSheet for a freshly signed-in account after its configs are refreshed from the
 * test server. It then collects the Compose texts from the sheet's dialog window and waits until
 * the config wording "Show who you are" and "Add my photo" both appear.
 */
package pdb.app.user.irl.feed

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import unnamed.AppContext
import pdb.app.composeTexts
import pdb.app.waitFor

/** The add-a-photo sheet shows what the user's configs ask of a user with no picture. */
@RunWith(RobolectricTestRunner::class)
class VerifyNeededSheetTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Called at the start of setup, before the app context and server are set up.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * The sheet draws in its dialog's own window, not the activity's, so texts are read from that
     * decor view. This throws if the dialog does not exist yet.
     */
    private fun texts(sheet: VerifyNeededSheet): List<String> = composeTexts(sheet.dialog!!.window!!.decorView)

    @Test
    fun showsTheConfigsAddPhotoWording() {
        // nanoTime makes the email unique, so each run signs in a new account instead of reusing
        // one.
        signIn("nophoto.${System.nanoTime()}@pdb.test")
        // The configs hold the wording, so they are refreshed before the sheet is shown.
        runBlocking { UserContext.current().refreshConfigs(true) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = VerifyNeededSheet()
        sheet.show(activity.supportFragmentManager, "VerifyNeededSheet")

        // dialog != null is checked first because texts() dereferences the dialog.
        waitFor(clock = true) { sheet.dialog != null && "Show who you are" in texts(sheet) }
        val shown = texts(sheet)
        assertTrue(shown.toString(), "Show who you are" in shown && "Add my photo" in shown)
    }
}
