/*
 * Seeds one ProfileFeed into the activity-scoped HomeFeedsViewModel, then opens ProfileRewindSheet
 * on the same activity's fragment manager. The test then reads the state of the ProfileRewindView
 * the sheet shows. The check depends on the sheet reading that same activity-scoped model. The
 * signed-in test account is not premium, so the items must be listed but stay locked.
 */
package pdb.app.user.irl

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts
import pdb.app.repo.irl.IRLFilterRelation
import pdb.app.repo.user.User
import unnamed.AppContext
import unnamed.GsonProvider
import unnamed.ProfileFeed

/** The rewind sheet lists the people the IRL feed's model has shown, locked for a user who isn't premium. */
@RunWith(RobolectricTestRunner::class)
class ProfileRewindSheetTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    @Test
    fun sheetListsTheProfilesSeenLocked() {
        TestAccounts.signIn("rewind.viewer@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The author is built from JSON through the app's Gson, with only id and username set.
        val author = GsonProvider.gson.fromJson("""{"id":"seen1","username":"seen1"}""", User::class.java)
        val seen = ProfileFeed("seen1", emptyList(), author, null, filterRelation = IRLFilterRelation(false, false, true))
        // ViewModelProvider(activity) scopes the model to the activity, and the feed is added
        // before the sheet opens, so it is there when the sheet reads the model.
        ViewModelProvider(activity)[HomeFeedsViewModel::class.java].addProfileFeed(seen)

        // The callback is empty because the test only inspects the shown state.
        val sheet = ProfileRewindSheet.createAndShow(activity.supportFragmentManager) {}
        // Runs the posted fragment transaction so the sheet's view exists before requireView().
        ShadowLooper.idleMainLooper()
        // The sheet's root is a FrameLayout whose first child must be the ProfileRewindView.
        // Otherwise the cast fails.
        val rewind = (sheet.requireView() as FrameLayout).getChildAt(0) as ProfileRewindView
        assertEquals(listOf(seen), rewind.state.items)
        assertFalse(rewind.state.unlocked)
    }
}
