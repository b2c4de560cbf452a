package pdb.app.fundation.award

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.ContentType
import unnamed.GsonProvider
import unnamed.Navigation
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import pdb.app.waitFor

/** The award ranking sheet, opened by its route as the comment page's supporters tap opens it. */
@RunWith(RobolectricTestRunner::class)
class AwardRankingSheetTest {

    @Test
    fun opensExpandedWithTheUsersOwnRow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        val logged = ArrayList<String>()
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
        val email = "ranking.${System.nanoTime()}@pdb.test"
        val me = runBlocking {
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = logged.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
            UserContext.current().refreshUser()
            signedIn.user.userID
        }
        waitFor { UserContext.current().userInfo.value?.id == me }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        (Navigation.to("/award/ranking").withExtras {
            it.putSerializable("sourceType", ContentType.ANALYSIS)
            it.putString("id", "a1")
            it.putString("scene", "analysis_op")
        }.create() as? DialogFragment)?.show(activity.supportFragmentManager, "AwardRankingSheet")
        ShadowLooper.idleMainLooper()

        val sheet = activity.supportFragmentManager.findFragmentByTag("AwardRankingSheet") as AwardRankingSheet
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior?.state)
        val view = (sheet.requireView() as FrameLayout).getChildAt(0) as AwardRankingView
        waitFor { view.state.value != null }
        assertEquals(me, view.state.value?.myInfo?.user?.id)
    }
}
