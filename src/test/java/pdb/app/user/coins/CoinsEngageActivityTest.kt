/*
 * The test opens CoinsEngageActivity with the signed-in user's id in the "uid" extra. It first
 * waits on CoinsEngageViewModel until the check-in data and a non-empty pack list have loaded. It
 * then reads the unmerged Compose semantics text of the activity's Compose root and looks for the
 * balance, the title and the invite pack's label.
 */
package pdb.app.user.coins

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.ComposeDispatch
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.waitFor
import unnamed.AppContext

/** The coins screen, opened as the user center opens it, shows its title, the balance and the server's packs. */
@RunWith(RobolectricTestRunner::class)
class CoinsEngageActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Uses the unmerged tree, so each Text node's strings are listed on their own and can be
     * matched whole with `in`.
     */
    private fun texts(root: ViewRootForTest): List<String> = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun opensFromTheUserCenterAndShowsTheBalance() {
        // The nanoTime suffix gives every run a new account, so the balance starts at zero.
        signIn("coins.screen.${System.nanoTime()}@pdb.test")
        // The extra carries the signed-in id from UserContext, which is the id the user center
        // would pass.
        val intent = Intent(app, CoinsEngageActivity::class.java).putExtra("uid", UserContext.current().uid())
        val activity = Robolectric.buildActivity(CoinsEngageActivity::class.java, intent).setup().get()
        // A provider for the activity returns the ViewModel scoped to that activity, so its state
        // is the screen's own.
        val viewModel = ViewModelProvider(activity)[CoinsEngageViewModel::class.java]
        // The text checks start only after both the check-in data and at least one pack have
        // loaded.
        assertTrue(waitFor(clock = true) { viewModel.state.value.checkIn != null && viewModel.state.value.packs.isNotEmpty() })
        // `!!` fails the test right away if the activity has no Compose root.
        val root = composeRoot(activity.window.decorView)!!
        // A new user's balance, as the balance row shows it.
        assertTrue(waitFor(clock = true) { "0" in texts(root) })
        // The top bar's title, and the invite pack's card in the pack box.
        assertTrue(waitFor(clock = true) { activity.getString(pdb.app.wording.R.string.coins) in texts(root) })
        // The invite pack's label must appear as a whole text element, so the server's packs are
        // shown.
        assertTrue(waitFor(clock = true) { activity.getString(pdb.app.wording.R.string.coin_pack_type_invite) in texts(root) })
    }
}
