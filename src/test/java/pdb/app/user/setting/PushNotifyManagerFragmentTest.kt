/*
 * Tests PushNotifyManagerFragment hosted in a bare AppCompatActivity against the test server. The
 * test reads a push setting straight from UserApi, shows the fragment, and waits for two groups in
 * its outer list. It then lays out the first group's inner list and clicks the switch of that
 * group's first cell. serverValue reads the server after the click, checking that this key has
 * turned false and that a neighbouring key is unchanged.
 */
package pdb.app.user.setting

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.ActionCell
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.user.R
import pdb.app.user.setting.push.PushNotifyManagerFragment
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.UserApi

/** The push-notification settings list the server's switches, and turning one off is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class PushNotifyManagerFragmentTest {
    /**
     * Resolved again on each access, so it always gives the running test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A fresh list for each test, shared by the server start and the sign-in.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // AppContext is initialised before the server starts.
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Searches every group's settings for the key and returns its value. It returns null when the
     * data, the settings, the push list or the key is missing, so a missing key never equals true
     * or false.
     */
    private fun serverValue(uid: String, key: String): Boolean? = runBlocking {
        ApiClientProvider.retrofit().create(UserApi::class.java).getUserSettings(uid).data
            ?.settings?.pushNotification?.flatMap { it.settings }?.firstOrNull { it.key == key }?.value
    }

    @Test
    fun turningASwitchOffIsSavedOnTheServer() {
        val uid = signIn("push.settings@pdb.test")
        // The account starts with newFollower on, so the later false can only come from the click.
        assertEquals(true, serverValue(uid, "newFollower"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PushNotifyManagerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val groups = fragment.requireView().findViewById<RecyclerView>(R.id.rvOptions)!!
        // Measures and lays out a list at a fixed 1080 by 4000 pixels, so it binds view holders
        // that findViewHolderForAdapterPosition can return.
        fun layOut(view: View) { view.measure(1080, 4000); view.layout(0, 0, 1080, 4000) }
        // The outer list must reach two groups before it is laid out; laying it out earlier would
        // bind rows that are not there yet.
        waitFor { groups.adapter?.itemCount == 2 }
        layOut(groups)

        // Each group's row holds its own RecyclerView with the same rvOptions id, so searching the
        // item view finds that nested list.
        val activity0 = groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvOptions)!!
        layOut(activity0)
        val cell = activity0.findViewHolderForAdapterPosition(0)!!.itemView as ActionCell
        assertEquals("New followers", cell.actionText.toString())
        // The click goes to the cell's custom view, which is the switch, and not to the cell
        // itself.
        cell.customView!!.performClick()
        waitFor { serverValue(uid, "newFollower") == false }
        assertEquals(false, serverValue(uid, "newFollower"))
        // chatMessages is still on, which shows that the click changed only its own key.
        assertEquals(true, serverValue(uid, "chatMessages"))
    }
}
