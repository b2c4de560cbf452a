package unnamed

import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import io.getstream.chat.android.models.PushMessage

/**
 * Reads chat pushes (Stream's payload: "channel_type", "channel_id", "message_id", "receiver_id")
 * from the intent that opening the notification delivers.
 */
object PushMessageUtils {
    /** Whether the intent carries a chat push, which links to its chat. */
    @JvmStatic
    fun hasDeepLink(intent: Intent): Boolean {
        val extras = intent.extras ?: return false
        return !extras.getString("channel_type").isNullOrEmpty() && !extras.getString("channel_id").isNullOrEmpty()
    }

    /**
     * The app link of the push's chat, pdb://pdb.app/chat_notify/<type>/<id>/<message id>/<receiver
     * id> (the router opens the chat), or null without a chat push.
     */
    @JvmStatic
    fun getDeepLink(intent: Intent): Uri? {
        if (!hasDeepLink(intent)) return null
        val extras = intent.extras ?: return null
        return Uri.Builder()
            .scheme("pdb")
            .authority("pdb.app")
            .appendPath("chat_notify")
            .appendPath(extras.getString("channel_type"))
            .appendPath(extras.getString("channel_id"))
            .appendPath(extras.getString("message_id").orEmpty())
            .appendPath(extras.getString("receiver_id").orEmpty())
            .build()
    }

    /** Whether the push is a chat push: its data names the message's channel (type and id) and the message. */
    @JvmStatic
    fun isChatPush(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        return !data["channel_type"].isNullOrEmpty() && !data["channel_id"].isNullOrEmpty() && !data["message_id"].isNullOrEmpty()
    }

    /** The chat message a chat push tells of (see [isChatPush]). */
    @JvmStatic
    fun toPushMessage(remoteMessage: RemoteMessage): PushMessage {
        val data = remoteMessage.data
        return PushMessage(
            channelId = data["channel_id"].orEmpty(),
            messageId = data["message_id"].orEmpty(),
            channelType = data["channel_type"].orEmpty(),
        )
    }

    /** The cid ("type:id") of the push's channel, as the chat keeps its channels by. */
    @JvmStatic
    fun channelIdOf(message: PushMessage): String = "${message.channelType}:${message.channelId}"
}
