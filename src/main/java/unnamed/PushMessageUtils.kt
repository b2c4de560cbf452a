package unnamed

import android.content.Intent
import android.net.Uri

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
}
