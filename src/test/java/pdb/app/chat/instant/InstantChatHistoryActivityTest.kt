/*
 * Signs two accounts in against the test server, and each starts an instant chat, the partner
 * first and then the user. The test then opens InstantChatHistoryActivity and reads its
 * WonderChatHistoryViewModel. That model must reach a successful history load listing exactly the
 * partner, and the activity must still be running.
 */
package pdb.app.chat.instant

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.InstantChatApiService
import unnamed.LoadState
import pdb.app.waitFor

/** The instant chat history, opened as the chats tab opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InstantChatHistoryActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the signed-in account's id, which the history entries are compared against.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    private fun startInstantChat() = runBlocking {
        ApiClientProvider.retrofit().create(InstantChatApiService::class.java).startInstantChat()
    }

    @Test
    fun listsTheUserTheInstantChatMatched() {
        // The partner starts first, so their chat is already there when the second account starts
        // its own.
        val partner = signIn("wonder-partner@pdb.test")
        startInstantChat()
        signIn("wonder-me@pdb.test")
        startInstantChat()

        val intent = Intent(app, InstantChatHistoryActivity::class.java)
        val activity = Robolectric.buildActivity(InstantChatHistoryActivity::class.java, intent).setup().get()
        // The activity's ViewModelProvider hands back the instance already made for that activity
        // and class, if there is one, so this reads the screen's own state.
        val model = ViewModelProvider(activity)[WonderChatHistoryViewModel::class.java]
        // The result of waitFor is not asserted; if the load never succeeds, the check on the list
        // below fails instead.
        waitFor(clock = true, idleAfter = true) { model.uiState.value.historyLoad == LoadState.SUCCESS }
        assertEquals(listOf(partner), model.uiState.value.histories.map { it.user.id })

        // The screen must still be open after loading.
        assertFalse(activity.isFinishing)
    }
}
