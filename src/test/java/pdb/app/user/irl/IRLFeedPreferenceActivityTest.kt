/*
 * Opens IRLFeedPreferenceActivity with tabId set to nearby, as the profile tab opens it. The first
 * test seeds UserContext with two relationship wordings and a current type of Dating, then taps
 * the row to open IRLFriendsFilterFragment. It taps Friendship and waits until the server's user
 * info holds type 1 and the rows show only Friendship checked. The second test waits for a
 * successful load, forces the error state, and checks that the meet-friends rows are hidden while
 * the state layout stays visible.
 */
package pdb.app.user.irl

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.ActionCell
import pdb.app.base.wigets.StateLayout
import pdb.app.common.UserContext
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserPageConfig
import pdb.app.repo.user.RelationshipType
import pdb.app.user.R
import pdb.app.user.irl.preference.IRLFeedPreferenceActivity
import pdb.app.user.irl.preference.IRLFriendsFilterFragment
import pdb.app.tap
import pdb.app.waitFor
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import unnamed.ApiClientProvider
import unnamed.UserApi
import unnamed.AppContext
import unnamed.LoadState

/** The IRL feed preferences, opened as the profile tab opens them, show the user's relationship and open its filter, whose options save the pick. */
@RunWith(RobolectricTestRunner::class)
class IRLFeedPreferenceActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun preferencesShowTheRelationshipAndItsFilterSavesATappedOption() {
        val uid = signIn("irl.pref@pdb.test")
        // Two wordings, ids 1 and 2. They match the two rows the filter's list is expected to show
        // below.
        val wordings = listOf(RelationshipTypeWording(1, "Friendship"), RelationshipTypeWording(2, "Dating"))
        UserContext.current().updateConfigs { it.copy(userPageConfig = UserPageConfig(null, null, null, relationshipTypeWordings = wordings)) }
        // Sets the current type to 2, Dating, so the row's value must read Dating.
        UserContext.current().updateUserInfo { it.copy(relationshipType = RelationshipType(2, true, "Dating")) }

        // As the profile tab opens it.
        val intent = Intent(app, IRLFeedPreferenceActivity::class.java).putExtra("tabId", "nearby")
        val activity = Robolectric.buildActivity(IRLFeedPreferenceActivity::class.java, intent).setup().get()
        val row = activity.findViewById<ActionCell>(R.id.relationshipAction)!!
        // The result of waitFor is not asserted here. The assertEquals below reports a timeout.
        waitFor { row.binding.actionValue.text.toString() == "Dating" }
        assertEquals("Dating", row.binding.actionValue.text.toString())

        tap(row)
        waitFor { activity.supportFragmentManager.fragments.any { it is IRLFriendsFilterFragment && it.view != null } }
        val filter = activity.supportFragmentManager.fragments.filterIsInstance<IRLFriendsFilterFragment>().single()
        // The filter's tag argument must hold the id of the row that opened it,
        // relationshipAction.
        assertEquals(R.id.relationshipAction, filter.requireArguments().getInt("tag"))

        // Tapping an option saves it on the server and checks it.
        val options = filter.requireView().findViewById<RecyclerView>(R.id.rvGenders)!!
        waitFor { options.childCount == 2 }
        // The first row is Friendship, id 1, the first of the seeded wordings and the first in the
        // checked list below.
        val friendship = options.getChildAt(0) as ActionCell
        tap(friendship)
        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        // The user info is read from the server, so the pick must have been saved there, not just
        // shown in the list.
        assertTrue(waitFor { runBlocking { api.getUserInfo(uid) }.data.userInfo.relationshipType?.id == 1 })
        // Each row becomes its text followed by whether its custom view is visible. For example,
        // "Friendshiptrue" is a checked Friendship row and "Datingfalse" an unchecked Dating row.
        fun checked() = (0 until options.childCount).map { (options.getChildAt(it) as ActionCell).let { c -> c.binding.action.text.toString() + c.customView!!.isVisible } }
        // The current rows are the failure message, so a mismatch shows what each row held.
        assertTrue(checked().toString(), waitFor(clock = true) { checked() == listOf("Friendshiptrue", "Datingfalse") })
    }

    @Test
    fun theStateLayoutShowsItsErrorOverTheHiddenRows() {
        signIn("irl.pref.state@pdb.test")
        val intent = Intent(app, IRLFeedPreferenceActivity::class.java).putExtra("tabId", "nearby")
        val activity = Robolectric.buildActivity(IRLFeedPreferenceActivity::class.java, intent).setup().get()
        val state = activity.findViewById<StateLayout>(R.id.stateLayout)!!
        // The test waits for the first load to succeed, so the error state set below comes after
        // the load's own state change.
        assertTrue(waitFor { state.currentState == LoadState.SUCCESS })

        // As a failed filter fetch shows it.
        state.showState(LoadState.ERROR)
        // In ERROR, layoutMeetFriends must be hidden while the StateLayout itself stays visible to
        // show the error.
        assertFalse(activity.findViewById<android.view.View>(R.id.layoutMeetFriends)!!.isVisible)
        assertTrue(state.isVisible)
    }
}
