package pdb.app.common.rate

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppRateSheetTest {

    @Test
    fun theRateSheetShowsOnceAndNotAgainWithinADay() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The sheet reads the signed-in user's reward settings.
        UserContext.onLogin("rate.sheet.user", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        assertTrue(InAppRateSheet.showRateSheet(fm, "Search"))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fm.findFragmentByTag(InAppRateComposeSheet::class.java.simpleName) as InAppRateComposeSheet
        assertTrue(sheet.dialog!!.isShowing)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Shown a moment ago: the 24-hour gap holds it back.
        assertFalse(InAppRateSheet.showRateSheet(fm, "Search"))
    }
}
