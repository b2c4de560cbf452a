/*
 * The test hosts ManageAccountFragment in a bare AppCompatActivity, signed in with an email
 * account. It waits until the email row shows the signed-in email, and checks that the Google row
 * shows the connect label. Tapping the email row must open a dialog, and a recursive walk over the
 * dialog's views collects every TextView text so the "unable to disconnect" message can be found.
 */
package pdb.app.user.appsetting

import pdb.app.tap
import pdb.app.TestAccounts

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.wigets.ActionCell
import pdb.app.user.R
import pdb.app.waitFor
import unnamed.AppContext
import pdb.app.wording.R as WordingR

/** The account screen shows the signed-in email, and won't let the only sign-in link be disconnected. */
@RunWith(RobolectricTestRunner::class)
class ManageAccountFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun theOnlyLinkCannotBeDisconnected() {
        val email = "manage.account@pdb.test"
        signIn(email)
        // A plain AppCompatActivity hosts the fragment, so it is tested without the settings
        // activity around it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ManageAccountFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val emailCell = fragment.requireView().findViewById<ActionCell>(R.id.setting_account_email)!!
        val googleCell = fragment.requireView().findViewById<ActionCell>(R.id.setting_connect_google_account)!!
        // The email is filled in after the account loads, so waitFor is given the same check that
        // is asserted next.
        waitFor { emailCell.binding.actionValue.text.toString() == email }
        assertEquals(email, emailCell.binding.actionValue.text.toString())
        // The Google row shows the connect label, so email is the account's only sign-in link.
        assertEquals(app.getString(WordingR.string.common_connect), googleCell.binding.actionValue.text.toString())

        tap(emailCell)
        // Idling the main looper lets the tap's dialog be created and shown before the latest
        // dialog is fetched.
        ShadowLooper.idleMainLooper()
        val alert = ShadowDialog.getLatestDialog()
        assertNotNull(alert)
        val texts = ArrayList<String>()
        // Walks the view tree depth-first and adds each TextView's text, including text nested in
        // child ViewGroups.
        fun collect(view: android.view.View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(alert.window!!.decorView)
        // The message is matched as a whole element, so the dialog's TextView must hold exactly
        // the unable_to_disconnect string.
        assertEquals(true, app.getString(WordingR.string.unable_to_disconnect) in texts)
    }
}
