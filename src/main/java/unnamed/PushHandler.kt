package unnamed

import com.google.firebase.messaging.RemoteMessage

/**
 * One receiver of the app's push messages (PDBFirebaseMessagingService hands each new token and
 * message to its handlers).
 */
interface PushHandler {
    fun onNewToken(token: String)

    /** True when this handler consumed the message, so the others don't get it. */
    fun onMessageReceived(remoteMessage: RemoteMessage): Boolean
}
