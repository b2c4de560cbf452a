/*
 * Flags a Stream message by id, with no reason and no extra data, without awaiting the outcome.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import unnamed.ChatManager

suspend fun flagMessageCall(message: Message) {
    val client = ChatManager.initClientDefault()
    client.flagMessage(message.id, null, emptyMap()).enqueue()
}
