/*
 * Opens IRLFilterActivity under Robolectric against the test server, the way the profile tab opens
 * it, and checks that the relationship picked there is saved. A signed-in user's configs are
 * refreshed first, and the relationship list of its one IRLFriendsFilterFragment is then measured
 * and laid out so that a row can be clicked. The pick is checked in two places: in the user info
 * that UserContext holds from the server, and in the activity view model's filter state.
 */
package pdb.app.user.irl

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.ActionCell
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.irl.preference.IRLFilterActivity
import pdb.app.user.irl.preference.IRLFriendsFilterFragment
import pdb.app.waitFor
import unnamed.AppContext

/** The IRL relationship filter, opened as the profile tab opens it, saves the relationship picked on the server. */
@RunWith(RobolectricTestRunner::class)
class IRLFilterActivityTest {
    /**
     * A getter, so every use reads the application context Robolectric set up for the current
     * test.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list goes to the server start and to sign-in, so both write into one log.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        // Started before each test, because signIn below needs the server running.
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun theRelationshipFilterListsTheConfigsWordingsAndSavesThePickedOne() {
        signIn("irl.filter@pdb.test")
        // The wordings are the server's configs'.
        kotlinx.coroutines.runBlocking { UserContext.current().refreshConfigs(true) }

        // As the profile tab opens it.
        val intent = Intent(app, IRLFilterActivity::class.java)
            .putExtra("tabId", "meet")
            .putExtra("tag", R.id.relationshipAction)
        val activity = Robolectric.buildActivity(IRLFilterActivity::class.java, intent).setup().get()
        // single() fails unless the activity hosts exactly one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as IRLFriendsFilterFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvGenders)!!
        // The adapter fills after the configs load, so the test waits for the three rows instead
        // of reading the list at once.
        waitFor { list.adapter?.itemCount == 3 }
        // Robolectric does not lay out this RecyclerView by itself. Without measure and layout no
        // view holders are bound, and findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // Position 1 is the second of the three rows.
        val dating = list.findViewHolderForAdapterPosition(1)!!.itemView as ActionCell
        assertEquals("Dating", dating.actionText.toString())
        dating.performClick()
        // The save goes to the server, so the test waits until UserContext's user info comes back
        // with id 2.
        waitFor { UserContext.current().userInfo.value?.relationshipType?.id == 2 }
        // The message holds the UI state and user id, so a failure shows what the model and user
        // looked like.
        assertEquals(
            "${activity.viewModel.uiStateFlow.value} / ${UserContext.current().userInfo.value?.id}",
            2, UserContext.current().userInfo.value?.relationshipType?.id
        )
        // The filter state keeps the selection as the string "2", while the user info holds the
        // number 2.
        assertTrue(activity.viewModel.uiStateFlow.value.relationshipFilter.data?.selected == "2")
    }
}
