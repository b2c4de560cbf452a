/*
 * Checks the flow that decides whether the inbox connects the chat client, driving
 * InboxConnectFlowBuilder with IMConnectData made of a last-chat time and a pre-connect flag. With
 * an eight-day-old time and no flag, the flow must emit only false. The user then signs in by
 * emailed code, which is read back from the test server's log. With the flag set, the flow's first
 * value must be true, and the chat client's current user must be the signed-in user.
 */
package pdb.app.inbox

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.first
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
import pdb.app.common.UserContext
import pdb.app.im.api.IMConnectData
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import pdb.app.TestAccounts

/** The inbox's chat connection: made only when the server asks for it or the user chatted this week. */
@RunWith(RobolectricTestRunner::class)
class InboxConnectFlowTest {

    /**
     * Lines the test server writes; the sign-in reads its emailed code from here, so the list must
     * be handed to startServer first.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    @Test
    fun connectsTheSignedInUsersChatOnlyWhenAskedOrRecent() = runBlocking {
        // Eight days back is 8 × 86,400,000 = 691,200,000 ms before now, one day past a week, so
        // the time doesn't count as recent.
        val weekAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000
        // Neither asked nor recent: a single false, and no connection is tried.
        assertEquals(listOf(false), InboxConnectFlowBuilder(IMConnectData(weekAgo, false)).toList())

        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        val email = "chat.user@pdb.test"
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        // The code is whatever follows the last ": " on the newest log line that names the
        // address.
        val code = logged.last { email in it }.substringAfterLast(": ")
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        // Tokens are stored before onLogin, so the flow's later calls run as this user.
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)

        // Asked to pre-connect: the signed-in user's chat connects and the flow says so.
        assertEquals(true, InboxConnectFlowBuilder(IMConnectData(weekAgo, true)).first())
        // A null current user fails this check as surely as a different id.
        assertEquals(UserContext.currentUserId(), ChatClient.instance().getCurrentUser()?.id)
    }
}
