// Stand-in for the Stream chat client's push message (io.getstream.chat.android.models.PushMessage),
// which no registry serves: the chat message a push tells of, by its channel and id.
package io.getstream.chat.android.models

data class PushMessage(
    val channelId: String,
    val messageId: String,
    val channelType: String,
)
