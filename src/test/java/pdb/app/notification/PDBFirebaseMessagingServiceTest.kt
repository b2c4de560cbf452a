package pdb.app.notification

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.base.toast.AppToast
import pdb.app.waitFor
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class PDBFirebaseMessagingServiceTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    private fun message(vararg extras: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.notification.title", "Ann")
        putString("gcm.notification.body", "sent you a message")
        extras.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun aPushMessageBecomesTheAppsNotification() {
        val service = Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(message("jumpURL" to "pdb://chat/1"))

        val shown = AppToast.toastEvent.value!!
        assertEquals("sent you a message", shown.message.toString())
        assertEquals("pdb://chat/1", shown.url)

        // Reminders are only counted, not shown.
        AppToast.toastEvent.value = null
        service.onMessageReceived(message("analytics_label" to "prime_time"))
        assertEquals(null, AppToast.toastEvent.value)
    }

    @Test
    fun aNewTokenReachesTheServer() {
        val logged = ArrayList<String>()
        TestAccounts.startServer(logged)
        val me = TestAccounts.signIn("push-token-${System.nanoTime()}@pdb.test", logged)
        val service = Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-$me")

        assertTrue(waitFor { synchronized(logged) { "push token of $me: token-$me" in logged } })
    }
}
