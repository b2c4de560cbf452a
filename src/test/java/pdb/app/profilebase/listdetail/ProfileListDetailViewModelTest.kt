package pdb.app.profilebase.listdetail

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.profile.Profile
import unnamed.LoadState
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider

/** The list detail view model loads the subcategory the server holds and pages its profiles. */
@RunWith(RobolectricTestRunner::class)
class ProfileListDetailViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String) = runBlocking {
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

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun loadsTheSubcategoryAndPagesItsProfiles() {
        signIn("listdetail-vm@pdb.test")
        val viewModel = ProfileListDetailViewModel()
        viewModel.loadSubCategoryDetail("sc-matrix")
        waitFor { viewModel.subCatDetail.value.value != null }
        assertEquals("The Matrix", viewModel.subCatDetail.value.value!!.name())

        val events = runBlocking { viewModel.profilesFlow("sc-matrix").toList() }
        val page = events.last()
        assertEquals(listOf("Neo"), page.items.orEmpty().filterIsInstance<Profile>().map { it.name })
        // One page holds them all: it ends the list, and the next collection only says so.
        assertEquals(LoadState.NO_MORE, page.loadState)
        assertEquals(listOf(LoadState.NO_MORE), runBlocking { viewModel.profilesFlow("sc-matrix").toList() }.map { it.loadState })
    }
}
