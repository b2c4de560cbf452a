/*
 * Signs a fresh, time-stamped account in and refreshes UserContext until its user id matches. It
 * then creates the ranking fragment through Navigation's /award/ranking route with an analysis
 * source, id a1 and scene analysis_op, and shows it as a dialog. The checks are that the dialog is
 * showing, its bottom-sheet behavior is expanded, and the ranking view's state names this user in
 * its own row.
 */
package pdb.app.fundation.award

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import unnamed.AppContext
import unnamed.ContentType
import unnamed.Navigation
import pdb.app.TestAccounts
import pdb.app.waitFor

/** The award ranking sheet, opened by its route as the comment page's supporters tap opens it. */
@RunWith(RobolectricTestRunner::class)
class AwardRankingSheetTest {

    @Test
    fun opensExpandedWithTheUsersOwnRow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val logged = ArrayList<String>()
        TestAccounts.startServer(logged)
        // nanoTime gives a new email on each run.
        val email = "ranking.${System.nanoTime()}@pdb.test"
        val me = TestAccounts.signIn(email, logged)
        UserContext.current().refreshUser()
        // Waiting for the refreshed id ties the myInfo checked at the end to this account.
        waitFor { UserContext.current().userInfo.value?.id == me }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        (Navigation.to("/award/ranking").withExtras {
            it.putSerializable("sourceType", ContentType.ANALYSIS)
            it.putString("id", "a1")
            it.putString("scene", "analysis_op")
        }.create() as? DialogFragment)?.show(activity.supportFragmentManager, "AwardRankingSheet")
        ShadowLooper.idleMainLooper()

        // If the route's fragment were not a DialogFragment, show above would be skipped and this
        // cast would fail.
        val sheet = activity.supportFragmentManager.findFragmentByTag("AwardRankingSheet") as AwardRankingSheet
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior?.state)
        // The sheet's root is a FrameLayout whose first child is the ranking view.
        val view = (sheet.requireView() as FrameLayout).getChildAt(0) as AwardRankingView
        // The state starts out null, so it is awaited before its user row is read.
        waitFor { view.state.value != null }
        assertEquals(me, view.state.value?.myInfo?.user?.id)
    }
}
