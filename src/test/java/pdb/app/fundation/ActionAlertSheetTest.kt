/*
 * Shows the sheet through ActionAlertSheet.show with an empty first field, a title and a single OK
 * action, counting calls to onOutsideClick. It then finds the sheet by its tag, sends back to its
 * dialog and checks the count.
 */
package pdb.app.fundation

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.AppContext
import pdb.app.waitFor

/** The action alert sheet, shown as the request-limit alert shows it. */
@RunWith(RobolectricTestRunner::class)
class ActionAlertSheetTest {

    @Test
    fun backOnTheSheetIsOneOutsideClick() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var outsideClicks = 0
        ActionAlertSheet.show(
            activity.supportFragmentManager,
            ActionAlertSheet.Style("", AnnotatedString("Limit reached"), actions = listOf(ActionAlertSheet.Action(1, AnnotatedString("OK")))),
            onOutsideClick = { outsideClicks++ },
        )
        // Idling runs the pending work of show, so the fragment can be found by its tag below.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ActionAlertSheet") as ActionAlertSheet

        sheet.requireDialog().onBackPressed()
        // Waits until the sheet is removed, so the count is read after dismissal has finished.
        assertTrue(waitFor(clock = true) { !sheet.isAdded })
        // Exactly 1: back must reach the outside-click callback once, not zero or two times.
        assertEquals(1, outsideClicks)
    }
}
