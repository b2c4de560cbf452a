/*
 * Runs PDBFirebaseMessagingService under Robolectric and checks what reaches AppToast and the
 * server. It covers plain pushes, reminders, token reporting and removal, and chat pushes that
 * open ChatActivity. Messages are built as RemoteMessage bundles with a fixed title and body plus
 * extra data keys. The server-backed tests start a server with TestAccounts, sign users in, and
 * watch its log messages. AppToast.toastEvent is reset to null before each check so that only a
 * newly posted notification counts.
 */
package pdb.app.notification

import android.app.Application
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import androidx.appcompat.app.AppCompatActivity
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import pdb.app.TestAccounts
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import pdb.app.im.api.IMAPI
import pdb.app.user.appsetting.AppSettingViewModel
import pdb.app.tap
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.ChatManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.SundayToastView
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class PDBFirebaseMessagingServiceTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * Every message shares the same title and body. Each pair in extras is added as a further
     * string entry of the bundle.
     */
    private fun message(vararg extras: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.notification.title", "Ann")
        putString("gcm.notification.body", "sent you a message")
        extras.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun aPushMessageBecomesTheAppsNotification() {
        // The service is built and created by Robolectric, and its callbacks are then called
        // directly.
        val service = Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(message("jumpURL" to "pdb://chat/1"))

        val shown = AppToast.toastEvent.value!!
        assertEquals("sent you a message", shown.message.toString())
        // The jumpURL extra becomes the url of the posted toast.
        assertEquals("pdb://chat/1", shown.url)

        // Reminders are only counted, not shown.
        AppToast.toastEvent.value = null
        // A message carrying analytics_label "prime_time" must leave toastEvent at null.
        service.onMessageReceived(message("analytics_label" to "prime_time"))
        assertEquals(null, AppToast.toastEvent.value)
    }

    @Test
    fun aNewTokenReachesTheServer() {
        val logged = ArrayList<String>()
        TestAccounts.startServer(logged)
        // The address is made unique with nanoTime. The returned id is the user whose token is
        // expected in the log.
        val me = TestAccounts.signIn("push-token-${System.nanoTime()}@pdb.test", logged)
        val service = Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-$me")

        // The server logs the token it received for the user, in exactly this form.
        assertTrue(waitFor { synchronized(logged) { "push token of $me: token-$me" in logged } })
        // Signing out (the settings' log out, which signs out on the server once the tweaks' "rememberGoogleAuth" is off)
        // takes the device's token off the server.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("rememberGoogleAuth", false).commit()
        // Logs out through the settings' view model. The server then logs that the user's token
        // was removed.
        AppSettingViewModel().logout()
        assertTrue(waitFor { synchronized(logged) { "push token of $me removed" in logged } })
    }

    @Test
    fun aChatPushPostsTheNotificationWhoseTapOpensTheChat() {
        val logged = ArrayList<String>()
        TestAccounts.startServer(logged)
        val stamp = System.nanoTime()
        // B is signed in first so the account exists. A is signed in second, so the chat client
        // below connects as A.
        val b = TestAccounts.signIn("push.b.$stamp@pdb.test", logged)
        TestAccounts.signIn("push.a.$stamp@pdb.test", logged)
        // A writes to B twice, in the chat the server made for the two.
        val cid = runBlocking { ApiClientProvider.retrofit().create(IMAPI::class.java).getChatInfo(b).data!!.cid()!! }
        val channel = runBlocking { ChatManager.initClientDefault() }.channel(cid)
        channel.sendMessage(Message(text = "hi")).execute()
        channel.sendMessage(Message(text = "are you there?")).execute()
        // The last message of the channel, as the shared client holds it, gives the message id the
        // push refers to.
        val last = ChatClient.instance().findChannel(cid)!!.messages.last()

        // B, in the app, gets the chat service's push of the second message.
        TestAccounts.signIn("push.b.$stamp@pdb.test", logged)
        // An activity on screen, over which the notification popup is shown.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppToast.toastEvent.value = null
        // The push names the channel, the last message and B as receiver.
        Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get().onMessageReceived(message(
            "channel_type" to channel.channelType, "channel_id" to channel.channelId, "message_id" to last.id, "receiver_id" to b,
        ))
        // The notification, as the app shows it over the screen in front (for a few seconds): a finger on it opens the chat with the two messages.
        val shown = { (shadowOf(activity.application).latestPopupWindow?.contentView as? SundayToastView)?.takeIf { it.isPopupShowing() } }
        // Waits for both the chat_notify url on the toast and the popup on screen.
        assertTrue(waitFor(clock = true) { AppToast.toastEvent.value?.url?.startsWith("pdb://pdb.app/chat_notify/") == true && shown() != null })
        assertEquals("sent you a message", AppToast.toastEvent.value!!.message.toString())
        // Tapping contentRoot inside the popup must start an activity, taken from the
        // application's started activities.
        tap(shown()!!.findViewById(pdb.app.base.R.id.contentRoot)!!)
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened?.component?.className)
        // ChatActivity is built from the intent that the tap started, so it opens the channel
        // named there.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, opened).setup().get()
        // The chat's message list must reach the two messages A sent.
        assertTrue(waitFor(clock = true) {
            chat.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.viewModel?.messageListState?.value?.size == 2
        })
        // The chat fragment's channel must be the one the push named.
        assertEquals(cid, chat.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().viewModel.channelState.value?.cid)

        // With the chat on screen, a push for it shows no notification; one for another chat does.
        val service = Robolectric.buildService(PDBFirebaseMessagingService::class.java).create().get()
        AppToast.toastEvent.value = null
        service.onMessageReceived(message("channel_type" to channel.channelType, "channel_id" to channel.channelId, "message_id" to last.id, "receiver_id" to b))
        // For the chat on screen, no toast may appear within three seconds.
        assertFalse(waitFor(seconds = 3, clock = true) { AppToast.toastEvent.value != null })
        // A push naming a different channel id must still post a toast.
        service.onMessageReceived(message("channel_type" to "messaging", "channel_id" to "another-chat", "message_id" to last.id, "receiver_id" to b))
        assertTrue(waitFor(clock = true) { AppToast.toastEvent.value != null })
    }
}
