package pdb.app.user.appsetting

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.network.bean.Language
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.LoadState

/** The languages setting: an added language is the server's, a removed one goes, and a full list takes no more. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        runBlocking {
            val email = "languages@pdb.test"
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = logged.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
            UserContext.current().refreshUser()
            waitFor { UserContext.current().userInfo.value?.id == signedIn.user.userID }
        }
    }

    private fun speaking() = UserContext.current().userInfo.value?.selectedLanguages?.speaking.orEmpty().map { it.code }

    private fun serverSpeaking(): List<String> {
        UserContext.current().updateUserInfo(null, force = true)
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value != null }
        return speaking()
    }

    private fun change(vm: LanguagePickerViewModel, action: () -> Unit) {
        vm.loadState.value = LoadState.NONE
        action()
        waitFor { vm.loadState.value == LoadState.SUCCESS || vm.loadState.value == LoadState.ERROR }
    }

    @Test
    fun addsAndRemovesSpokenLanguagesOnTheServer() {
        val vm = LanguagePickerViewModel()
        val codes = listOf("fr", "de", "es", "it")
        codes.take(3).forEach { code -> change(vm) { vm.addSpeaking(Language(code, code, code)) } }
        assertEquals(codes.take(3), serverSpeaking())

        vm.addSpeaking(Language("it", "it", "it"))
        change(vm) { vm.removeSpeaking(Language("de", "de", "de")) }
        assertEquals(listOf("fr", "es"), serverSpeaking())
    }
}
