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
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.R
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.ContentType
import unnamed.GsonProvider
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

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

    private fun signIn(email: String) = runBlocking {
        val codes = ArrayList<String>()
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { codes += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        val code = codes.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
    }

    @Test
    fun aPickedRuleWithAReasonFilesTheReportAndClosesBothSheets() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        signIn("reporter@pdb.test")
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
