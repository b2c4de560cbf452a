/*
 * Opens the awards sheet for a post on a bare AppCompatActivity and checks that it ends in the
 * error load state. The app context is set up and the test server started before the activity is
 * built. The sheet is then shown through its companion, and the main looper is idled so the
 * fragment transaction and dialog run. Finally the sheet is found by its tag, and the picker
 * view's state is polled until loading fails.
 */
package pdb.app.fundation.award

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.ContentType
import unnamed.LoadState

@RunWith(RobolectricTestRunner::class)
class AwardsConsumeSheetTest {

    @Test
    fun aPostWhoseAwardsCannotBeLoadedShowsTheErrorState() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        AwardsConsumeSheet.show(activity.supportFragmentManager, ContentType.POST, "p1", "A post")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("AwardsConsumeSheet") as AwardsConsumeSheet
        assertTrue(sheet.dialog!!.isShowing)
        // The sheet's root is a FrameLayout whose first child is the picker view whose state is
        // read.
        val view = (sheet.requireView() as FrameLayout).getChildAt(0) as AwardsConsumeView

        // The server stand-in gives no award list: the picker ends in its error state (tap to retry).
        waitFor { view.state.value?.loadState == LoadState.ERROR }
        assertEquals(LoadState.ERROR, view.state.value?.loadState)
    }
}
