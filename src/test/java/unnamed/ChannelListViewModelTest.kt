/*
 * Tests ChannelListViewModel against a local PdbServer and a chat client made for a signed-in
 * user. The test signs in by e-mail code, reading the code from the server's log. It sets up three
 * channels, mutes one, and builds the loader with a member filter and a list filter. It then runs
 * queryChannels under an activity's lifecycle and compares what the callback shows with what the
 * loader holds.
 */
package unnamed

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.EqualsFilterObject
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.server.PdbServer
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger as JulLogger

/** A chat list's loader: the user's channels from the chat client, muted ones marked, the list's filter applied. */
@RunWith(RobolectricTestRunner::class)
class ChannelListViewModelTest {

    /**
     * Receives every message the "pdb.server" logger publishes; the sign-in code is read from it.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // Starts the server and points ApiClientProvider at its base URL through a system
        // property. This must happen before any call to retrofit().
        System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        JulLogger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
    }

    @Test
    fun loadsTheUsersChannelsMarkingMutedOnesAndKeepingWhatTheListWants() = runBlocking {
        val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
        val email = "ann@pdb.test"
        auth.sendEmailDigit(ReqBodySendEmailDigit(email))
        // The code is taken from the last logged line that names the e-mail, after its final ": ".
        val code = logged.last { email in it }.substringAfterLast(": ")
        // The request body is written as JSON with Gson by hand.
        val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
        val signedIn = auth.emailCodeAuth(body).data
        // Tokens are saved and the login recorded before the chat client is made.
        UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
        UserContext.onLogin(signedIn.user.userID, false)
        val client = ChatManager.initClientDefault()
        for (id in listOf("list-a", "list-b", "list-muted")) {
            // Each channel is watched first and then gets a message.
            client.channel("messaging:$id").watch().execute()
            client.channel("messaging:$id").sendMessage(Message(text = "hi $id")).execute()
        }
        client.muteChannel("messaging", "list-muted").execute()

        var shown: List<Channel> = emptyList()
        // The loader asks for channels that have the current user as a member, then drops list-b;
        // the trailing lambda stores what it would show.
        val loader = ChannelListViewModel(
            client,
            EqualsFilterObject("members", UserContext.currentUserId()),
            UserContext.current(),
            channelsFilter = { it.id != "list-b" },
        ) { shown = it }
        // An activity that Robolectric has set up serves as the lifecycle owner.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        loader.observeLifecycle(owner)
        loader.queryChannels()
        // Ten rounds of a 30 ms sleep followed by idling the main looper let the asynchronous
        // results reach the main thread.
        repeat(10) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(setOf("list-a", "list-muted"), shown.map { it.id }.toSet())
        assertEquals(listOf("list-muted"), shown.filter { it.isMutedChannel() }.map { it.id })
        // The loader's own list matches what it last handed to the callback.
        assertEquals(shown, loader.getChannelsList())
    }
}
