/*
 * Shows IRLLikeUpgradeSheet for an IRLCommentUpgrade built in the test, with a user logged in to
 * UserContext only locally and no server started. The test reads the sheet's views through
 * SheetIrlSwitherBinding and checks how the upgrade's fields are placed. It then checks that
 * tapping ivOn turns the action into "maybe later" and that tapping that action dismisses the
 * sheet.
 */
package pdb.app.user.irl.feed

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLCommentUpgrade
import pdb.app.user.databinding.SheetIrlSwitherBinding
import pdb.app.wording.R
import unnamed.AppContext

/** The like-upgrade sheet shows the upgrade's choice; picking "later" and confirming closes it. */
@RunWith(RobolectricTestRunner::class)
class IRLLikeUpgradeSheetTest {

    @Test
    fun showsTheUpgradeAndClosesOnLater() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        // There is no server in this test: the login only sets UserContext locally.
        UserContext.onLogin("u-ada", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The assertion below shows the first two fields going to tvOff and tvOn, and buttonAction
        // going to tvDesc.
        val upgrade = IRLCommentUpgrade("Show me", "Stay hidden", "", "Likes are seen", "See who likes you", buttonAction = "Go Pro")
        val sheet = IRLLikeUpgradeSheet.showIn(activity.supportFragmentManager, upgrade)
        // Runs the posted show transaction so requireView() has a view.
        ShadowLooper.idleMainLooper()

        // The binding is bound to the sheet's existing view, so these are the views that are
        // shown.
        val binding = SheetIrlSwitherBinding.bind(sheet.requireView())
        assertEquals(listOf("Show me", "Stay hidden", "Go Pro"), listOf(binding.tvOff, binding.tvOn, binding.tvDesc).map { it.text.toString() })
        // Tapping ivOn swaps the action text to the maybe_later string.
        binding.ivOn.performClick()
        assertEquals(app.getString(R.string.maybe_later), binding.tvDesc.text.toString())
        binding.tvDesc.performClick()
        ShadowLooper.idleMainLooper()
        // isAdded turns false once the dismissal has gone through.
        assertFalse(sheet.isAdded)
    }
}
