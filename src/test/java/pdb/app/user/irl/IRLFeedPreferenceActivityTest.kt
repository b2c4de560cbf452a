package pdb.app.user.irl

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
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
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserPageConfig
import pdb.app.repo.user.RelationshipType
import pdb.app.user.R
import pdb.app.user.irl.preference.IRLFeedPreferenceActivity
import pdb.app.user.irl.preference.IRLFriendsFilterFragment
import pdb.app.waitFor
import unnamed.AppContext

/** The IRL feed preferences, opened as the profile tab opens them, show the user's relationship and open its filter. */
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
    fun preferencesShowTheRelationshipAndOpenItsFilter() {
        signIn("irl.pref@pdb.test")
        val wordings = listOf(RelationshipTypeWording(1, "Friendship"), RelationshipTypeWording(2, "Dating"))
        UserContext.current().updateConfigs { it.copy(userPageConfig = UserPageConfig(null, null, null, relationshipTypeWordings = wordings)) }
        UserContext.current().updateUserInfo { it.copy(relationshipType = RelationshipType(2, true, "Dating")) }

        // As the profile tab opens it.
        val intent = Intent(app, IRLFeedPreferenceActivity::class.java).putExtra("tabId", "nearby")
        val activity = Robolectric.buildActivity(IRLFeedPreferenceActivity::class.java, intent).setup().get()
        val row = activity.findViewById<ActionCell>(R.id.relationshipAction)!!
        waitFor { row.binding.actionValue.text.toString() == "Dating" }
        assertEquals("Dating", row.binding.actionValue.text.toString())

        row.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is IRLFriendsFilterFragment } }
        val filter = activity.supportFragmentManager.fragments.filterIsInstance<IRLFriendsFilterFragment>().single()
        assertEquals(R.id.relationshipAction, filter.requireArguments().getInt("tag"))
        assertTrue(filter.isAdded)
    }
}
