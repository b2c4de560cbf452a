/*
 * Files a report through the two report sheets against the local test server. The rules picker
 * opens for a post, and its first group's first rule is tapped to open the issue sheet. A confirm
 * with no reason changes nothing, while a confirm with a reason submits and closes both sheets. A
 * direct API call then shows the server refusing a second report of the same post.
 */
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import pdb.app.TestAccounts
import pdb.app.repo.report.ReportReqBody
import pdb.app.tap
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.ReportApi
import pdb.app.common.R
import unnamed.AppContext
import unnamed.ContentType

@RunWith(RobolectricTestRunner::class)
class ReportRulesPickerSheetTest {

    /**
     * Runs the main looper and checks done up to 500 times with 20 ms sleeps between, so roughly
     * ten seconds of wall time before failing with the label.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Handed to the test server and the sign-in, which record the server's messages into it.
     */
    private val logged = ArrayList<String>()

    @Test
    fun aPickedRuleWithAReasonFilesTheReportAndClosesBothSheets() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        // The nanosecond suffix gives each run a fresh account address.
        TestAccounts.signIn("reporter-${System.nanoTime()}@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        ReportRulesPickerSheet.show(fm, ContentType.POST, "post-1")
        idleUntil("the picker") { fm.findFragmentByTag("ReportRulesPickerSheet") != null }
        val picker = fm.findFragmentByTag("ReportRulesPickerSheet") as ReportRulesPickerSheet
        val rules = { picker.view?.findViewById<RecyclerView>(R.id.rvRules) }
        // The nullable cast yields null while the list or its adapter is not there yet, which
        // keeps idleUntil polling.
        val list = { rules()?.adapter as ConcatAdapter? }
        idleUntil("the rules") { list() != null }
        assertTrue(waitFor(clock = true) { rules()!!.childCount > 2 })
        val groups = list()!!.adapters.filterIsInstance<ReportRulesAdapter>()
        // The server's first group lists exactly these two rules, in this order.
        assertEquals(listOf("Harassment", "Hate speech"), groups[0].getItemsCopy().map { it.ruleName })
        waitFor(seconds = 1, clock = true) { false }

        // The first group's first rule, under the group's label.
        val rows = rules()!!
        // Picks the on-screen row whose ConcatAdapter position maps back to groups[0] at local
        // position 0. getWrappedAdapterAndPosition turns the global position into the sub-adapter
        // and its own position. For instance, with one label row ahead, global position 1 maps to
        // (groups[0], 0).
        tap((0 until rows.childCount).map { rows.getChildAt(it) }.first {
            list()!!.getWrappedAdapterAndPosition(rows.getChildAdapterPosition(it)).let { found -> found.first === groups[0] && found.second == 0 }
        })
        val issue = { picker.childFragmentManager.findFragmentByTag("ReportLocateIssueSheet") as ReportLocateIssueSheet? }
        // The issue sheet is a child of the picker; it is ready once its two case rows are laid
        // out.
        idleUntil("the rule's cases") { issue()?.view?.findViewById<LinearLayout>(R.id.layoutCase)?.childCount == 2 }
        val sheet = issue()!!.requireView()
        waitFor(seconds = 1, clock = true) { false }

        // No reason: nothing is sent and the sheets stay.
        tap(sheet.findViewById(pdb.app.base.R.id.common_ok)!!)
        // Ten idle passes with short sleeps give any request time to go out before the sheet is
        // checked again.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNotNull(issue())

        val input = sheet.findViewById<EditText>(R.id.etInput)!!
        tap(input)
        input.setText("Threatens people in replies")
        tap(sheet.findViewById(pdb.app.base.R.id.common_ok)!!)
        // The issue sheet lives under the picker, so the picker's absence means both sheets are
        // closed.
        idleUntil("the sheets to close") { fm.findFragmentByTag("ReportRulesPickerSheet") == null }
        assertNull(fm.findFragmentByTag("ReportRulesPickerSheet"))

        // The server keeps it: the same post can't be reported twice.
        val again = runBlocking {
            // Same rule and post as the report just filed, with "again" as the reason; the server
            // answers with error code E40901.
            ApiClientProvider.retrofit().create(ReportApi::class.java)
                .submitReport(ReportReqBody("again", groups[0].getItemsCopy()[0].id, ContentType.POST.text, "post-1"))
        }
        assertEquals("E40901", again.error.code)
    }
}
