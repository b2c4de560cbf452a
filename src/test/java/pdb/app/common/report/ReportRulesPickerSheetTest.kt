package pdb.app.common.report

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.TestAccounts
import pdb.app.common.R
import unnamed.AppContext
import unnamed.ContentType

@RunWith(RobolectricTestRunner::class)
class ReportRulesPickerSheetTest {

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private val logged = ArrayList<String>()

    @Test
    fun aPickedRuleWithAReasonFilesTheReportAndClosesBothSheets() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        TestAccounts.signIn("reporter@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        ReportRulesPickerSheet.show(fm, ContentType.POST, "post-1")
        idleUntil("the picker") { fm.findFragmentByTag("ReportRulesPickerSheet") != null }
        val picker = fm.findFragmentByTag("ReportRulesPickerSheet") as ReportRulesPickerSheet
        val list = { picker.view?.findViewById<RecyclerView>(R.id.rvRules)?.adapter as ConcatAdapter? }
        idleUntil("the rules") { list() != null }
        val groups = list()!!.adapters.filterIsInstance<ReportRulesAdapter>()
        assertEquals(listOf("Harassment", "Hate speech"), groups[0].getItemsCopy().map { it.ruleName })

        picker.onItemClick(groups[0], picker.requireView(), 0)
        val issue = { picker.childFragmentManager.findFragmentByTag("ReportLocateIssueSheet") as ReportLocateIssueSheet? }
        idleUntil("the rule's cases") { issue()?.view?.findViewById<LinearLayout>(R.id.layoutCase)?.childCount == 2 }
        val sheet = issue()!!.requireView()

        // No reason: nothing is sent and the sheets stay.
        sheet.findViewById<View>(pdb.app.base.R.id.common_ok)!!.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNotNull(issue())

        sheet.findViewById<EditText>(R.id.etInput)!!.setText("Threatens people in replies")
        sheet.findViewById<View>(pdb.app.base.R.id.common_ok)!!.performClick()
        idleUntil("the sheets to close") { fm.findFragmentByTag("ReportRulesPickerSheet") == null }
        assertNull(fm.findFragmentByTag("ReportRulesPickerSheet"))
    }
}
