package pdb.app.profilebase.board.join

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
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.BoardApi
import unnamed.GsonProvider
import unnamed.LoadState

/** The join sheet's model: a join without a reason makes the signed-in user a member of the board it loaded. */
@RunWith(RobolectricTestRunner::class)
class JoinBoardViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        val email = "board.joiner@pdb.test"
        runBlocking {
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = logged.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }
    }

    @Test
    fun joiningWithoutAReasonMakesTheUserAMember() {
        val model = JoinBoardViewModel()
        model.loadBoard("b-general")
        model.join(null, 3)
        waitFor { model.loadState.value == LoadState.SUCCESS }

        assertEquals(LoadState.SUCCESS, model.loadState.value)
        val boards = runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards }
        assertEquals(listOf("b-general"), boards.map { it.id })
    }
}
